/*
 * Performs a blocking GET with 5-second connect and read timeouts and returns the whole body as
 * UTF-8 text. Any status other than 200 is raised as an IOException that carries the code and URL,
 * so callers handle one failure path.
 */
package com.zentevio.update.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GET请求
 */
public final class HttpClient {

    /**
     * @param headers 请求头，可以为null
     * @return 状态码为200时的响应内容
     * @throws IOException 请求失败或状态码不是200
     */
    public final String request(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // This call sends the request, so the headers must already be set above.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two reads stays intact.
            return out.toString("UTF-8");
        } finally {
            // Runs even when the status check throws.
            conn.disconnect();
        }
    }
}
