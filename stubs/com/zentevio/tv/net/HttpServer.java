/*
 * Stand-in for the embedded HTTP server library the code imports (not the original library):
 * hands every request on to NanoHTTPD, listening on a free port of all interfaces.
 */
package com.zentevio.tv.net;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

public abstract class HttpServer {
    private final NanoHTTPD server = new NanoHTTPD(0) {
        @Override
        public Response serve(IHTTPSession session) {
            return HttpServer.this.serve(new HttpSession(session)).toResponse();
        }
    };

    public void start() throws IOException {
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public void stop() {
        server.stop();
    }

    /** The listening port, -1 before start. */
    public int getPort() {
        return server.getListeningPort();
    }

    public abstract HttpResponse serve(HttpSession session);
}
