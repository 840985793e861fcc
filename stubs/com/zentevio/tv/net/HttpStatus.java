/*
 * Stand-in for the embedded HTTP server library's status codes (not the original library); the
 * names are NanoHTTPD's.
 */
package com.zentevio.tv.net;

public enum HttpStatus {
    OK, ACCEPTED, NO_CONTENT, BAD_REQUEST, NOT_FOUND, INTERNAL_ERROR
}
