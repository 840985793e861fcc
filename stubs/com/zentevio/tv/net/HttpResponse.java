/*
 * Stand-in for the embedded HTTP server library's response (not the original library): becomes a
 * NanoHTTPD response.
 */
package com.zentevio.tv.net;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class HttpResponse {
    private HttpStatus status = HttpStatus.OK;
    private String mimeType;
    private InputStream data;

    /** An empty body, status OK until setStatus. */
    public HttpResponse() {
    }

    public HttpResponse(HttpStatus status, String mimeType, String text) {
        this(status, mimeType, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    public HttpResponse(HttpStatus status, String mimeType, InputStream data) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
    }

    public void setStatus(HttpStatus status) {
        this.status = status;
    }

    NanoHTTPD.Response toResponse() {
        NanoHTTPD.Response.Status code = NanoHTTPD.Response.Status.valueOf(status.name());
        if (data == null) {
            return NanoHTTPD.newFixedLengthResponse(code, null, null, 0);
        }
        try {
            return NanoHTTPD.newFixedLengthResponse(code, mimeType, data, data.available());
        } catch (IOException e) {
            return NanoHTTPD.newChunkedResponse(code, mimeType, data);
        }
    }
}
