/*
 * Stand-in for the embedded HTTP server library's request (not the original library): one NanoHTTPD
 * session.
 */
package com.zentevio.tv.net;

import com.zentevio.tv.http.HttpMethod;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class HttpSession {
    private final NanoHTTPD.IHTTPSession session;

    HttpSession(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    public String getPath() {
        return session.getUri();
    }

    public HttpMethod getMethod() {
        return HttpMethod.valueOf(session.getMethod().name());
    }

    /** A new map of the query parameters on each call. */
    public Map<String, String> getParams() {
        return session.getParms();
    }

    /** Reads the body and puts the fields of a POSTed form into params. */
    public void parseBody(Map<String, String> params) throws IOException, ResponseException {
        try {
            session.parseBody(new HashMap<String, String>());
        } catch (NanoHTTPD.ResponseException e) {
            throw new ResponseException(HttpStatus.valueOf(e.getStatus().name()), e.getMessage());
        }
        params.putAll(session.getParms());
    }
}
