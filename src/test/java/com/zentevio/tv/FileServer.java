/*
 * Test HTTP server on an ephemeral loopback port. put registers bytes for a path and returns a
 * full URL that includes the chosen port. Every request path is appended to requested before it is
 * answered, so tests can check what was fetched. The collections are concurrent because the
 * server's handler threads read them while the test thread writes.
 */
package com.zentevio.tv;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 that serves the bytes put under each path, 404 for the rest; a path
 * put with cut sends half its bytes and then drops the connection.
 */
public final class FileServer implements AutoCloseable {
    public final List<String> requested = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> cut = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public FileServer() throws IOException {
        // Port 0 lets the system pick a free port, which put reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = files.get(path);
            // A cut path with no body falls through to a normal 404.
            if (body != null && cut.contains(path)) {
                // Length 0 selects chunked transfer, so the headers never tell the client that the
                // body will come up short.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body, 0, body.length / 2);
                exchange.getResponseBody().flush();
                // Throwing out of the handler abandons the exchange before the chunked body ends,
                // and the client sees a broken transfer.
                throw new IOException("connection dropped");
            }
            // -1 sends the 404 with no body at all.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves body under path (null: 404) and gives its URL. */
    public String put(String path, byte[] body) {
        if (body != null) {
            files.put(path, body);
        } else {
            // Null makes later requests 404, while any cut mark on the path stays.
            files.remove(path);
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves half of body under path, then drops the connection; gives its URL. */
    public String cut(String path, byte[] body) {
        cut.add(path);
        return put(path, body);
    }

    @Override
    public void close() {
        // Delay 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
