/*
 * Callback pair for an HTTP task: a success value, or the failing status code.
 */
package com.http.download;

/**
 * Receives the parsed 200 body, or any other status code, of an HttpTask.
 */
public interface ResponseListener {

	void onResponse(Object response);

	void onError(int responseCode);
}
