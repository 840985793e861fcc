/*
 * Runs the HTTP helpers against a local FileServer. StringRequest and FileDownloadRequest report
 * through a ResponseCallback, while StringDownloadTask and FileDownloadTask report through a
 * ResponseListener. Both append to one results list in arrival order, so each test asserts by
 * position. The three tests cover a full body, a missing path, and a connection cut mid-body.
 */
package com.zentevio.tv.http;

import static org.junit.Assert.assertEquals;

import com.http.download.FileDownloadTask;
import com.http.download.HttpTask;
import com.http.download.ResponseListener;
import com.http.download.StringDownloadTask;
import com.zentevio.tv.FileServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP client helpers of com.zentevio.tv.http and com.http.download. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by both callback objects; it holds a String, a File, an error string or an Integer
     * status.
     */
    private final List<Object> results = new ArrayList<>();

    // three bytes a character, so 1024-byte reads end inside characters
    private static final String NEWS = "新闻".repeat(200);

    /**
     * Errors are stored as "error " plus the message, which keeps them apart from bodies.
     */
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
        }

        @Override
        public void onError(String message) {
            results.add("error " + message);
        }
    };

    /**
     * Errors are stored as the boxed status code, for example 404 or -1.
     */
    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResponse(Object response) {
            results.add(response);
        }

        @Override
        public void onError(int responseCode) {
            results.add(responseCode);
        }
    };

    private static String read(Object file) throws Exception {
        return new String(Files.readAllBytes(((File) file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void requestsGiveTheBodyAFreshFileOrTheError() throws Exception {
        // The server is closed when the try block ends, after every request has run synchronously
        // through run().
        try (FileServer server = new FileServer()) {
            // put registers the body at the path and returns its full URL; a null body makes the
            // path answer 404, as the "/gone" requests show.
            String url = server.put("/news.txt", NEWS.getBytes(StandardCharsets.UTF_8));
            new StringRequest(url, callback).run();
            FileDownloadRequest download = new FileDownloadRequest(url, callback);
            download.setSavePath(folder.getRoot().getPath());
            download.run();
            // The second run saves to the same folder again, and that is what produces the
            // numbered name.
            download.run();
            new StringRequest(server.put("/gone", null), callback).run();
        }
        assertEquals(NEWS, results.get(0));
        assertEquals(new File(folder.getRoot(), "news.txt"), results.get(1));
        // an existing file is kept and the next one is numbered
        assertEquals(new File(folder.getRoot(), "news.txt(1)"), results.get(2));
        assertEquals(NEWS, read(results.get(2)));
        // The error message is the server's status text.
        assertEquals("error Not Found", results.get(3));
        // The URL already has a query, so the pair is appended after an '&', and each pair ends
        // with its own '&'.
        assertEquals("http://tv/a?x=1&k=v&", HttpRequest.buildUrl("http://tv/a?x=1", Collections.singletonMap("k", "v")));
    }

    @Test
    public void aDroppedConnectionIsAnErrorAndLeavesNoFile() throws Exception {
        try (FileServer server = new FileServer()) {
            // cut serves a body that stops before it is complete.
            String url = server.cut("/news.txt", NEWS.getBytes(StandardCharsets.UTF_8));
            new StringRequest(url, callback).run();
            FileDownloadRequest download = new FileDownloadRequest(url, callback);
            download.setSavePath(folder.getRoot().getPath());
            download.run();
            for (HttpTask task : new HttpTask[] {new StringDownloadTask(url),
                    new FileDownloadTask(url, new File(folder.getRoot(), "tv.bin").getPath())}) {
                task.setListener(listener);
                task.run();
            }
        }
        // The requests see status 200, so their error message is "error OK", while the tasks
        // report -1.
        assertEquals(Arrays.asList("error OK", "error OK", -1, -1), results);
        // Every partial file is removed, leaving the folder empty.
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    public void downloadTasksGiveTheBodyOrTheStatus() throws Exception {
        File target = new File(folder.getRoot(), "tv.bin");
        try (FileServer server = new FileServer()) {
            String url = server.put("/tv.txt", NEWS.getBytes(StandardCharsets.UTF_8));
            for (HttpTask task : new HttpTask[] {new StringDownloadTask(url), new FileDownloadTask(url, target.getPath()),
                    new StringDownloadTask(server.put("/gone", null))}) {
                task.setListener(listener);
                task.run();
            }
        }
        assertEquals(NEWS, results.get(0));
        // The file task's result is the file it wrote, which read() checks against the body.
        assertEquals(NEWS, read(results.get(1)));
        assertEquals(404, results.get(2));
    }
}
