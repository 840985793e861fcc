/*
 * Helpers that play the phone and the host. They provide a line-based TCP client, GET and POST
 * clients that return status, type and body, and a reader for the adb log file. await polls a
 * probe while idling Robolectric's main looper, so broadcasts, toasts and started activities
 * queued there are delivered between polls. Tests use it to wait for work the service does on its
 * own threads without fixed sleeps.
 */
package com.zentevio.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** What a phone and the host do in the tests: TCP and HTTP clients, the main looper, the adb log. */
public final class Remote {
    /**
     * The path comes from the ADB_LOG environment variable; when it is unset, new File(null)
     * throws NullPointerException and the class fails to load.
     */
    public static final File ADB_LOG = new File(System.getenv("ADB_LOG"));

    /** Idles the main looper until probe gives something other than null or false, 20 s at most. */
    public static <T> T await(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-thread work before each probe, so results posted there can be seen.
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.call();
            // Null and Boolean.FALSE keep polling; TRUE or any other non-null value ends the wait
            // and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The adb stand-in's log once it has count lines. */
    public static List<String> adbLines(int count) throws Exception {
        return await(() -> {
            // A missing file counts as zero lines, so a test can wait for the very first adb call.
            List<String> lines = ADB_LOG.exists() ? Files.readAllLines(ADB_LOG.toPath()) : Collections.<String>emptyList();
            // Returns every line once there are at least count, so adbLines(1) with three lines
            // logged returns all three.
            return lines.size() >= count ? lines : null;
        });
    }

    /** A TCP client of the service; the first line the service sent is kept. */
    public static final class Client implements AutoCloseable {
        public final String firstLine;
        private final Socket socket;
        private final PrintWriter writer;

        public Client(int port) throws IOException {
            socket = new Socket("127.0.0.1", port);
            // Blocks until the service sends its first line; this reader is then dropped, so later
            // lines are never read.
            firstLine = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            // Autoflush makes each println reach the service at once.
            writer = new PrintWriter(socket.getOutputStream(), true);
        }

        public void send(String... lines) {
            for (String line : lines) {
                writer.println(line);
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /** An HTTP answer: status, content type and body. */
    public static final class Answer {
        public final int status;
        public final String type;
        public final byte[] body;

        Answer(HttpURLConnection conn) throws IOException {
            status = conn.getResponseCode();
            type = conn.getContentType();
            // getInputStream throws for statuses of 400 and above, so those read the error stream,
            // which may be null when there is no body.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(out);
            }
            body = out.toByteArray();
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static Answer get(int port, String pathAndQuery) throws IOException {
        // Opening sends nothing; getResponseCode in the Answer constructor performs the request.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + pathAndQuery).openConnection();
        return new Answer(conn);
    }

    /** POSTs an url-encoded form (already encoded). */
    public static Answer post(int port, String path, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        // setDoOutput turns the request into a POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body must be written and closed before Answer calls getResponseCode.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Answer(conn);
    }
}
