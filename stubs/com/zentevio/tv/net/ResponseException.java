/*
 * Stand-in for the embedded HTTP server library's request error (not the original library).
 */
package com.zentevio.tv.net;

public final class ResponseException extends Exception {
    private final HttpStatus status;

    public ResponseException(HttpStatus status, String message) {
        super(message);
        this.status = status;
    }

    public HttpStatus getStatus() {
        return status;
    }
}
