package com.http.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one HTTP request on its own thread and passes the parsed 200 body, or any other status
 * code (-1 when the request or the parse fails), to the listener.
 */
public abstract class HttpTask implements Runnable {

	private String requestMethod;
	/**
	 * HttpURLConnection takes milliseconds, so 5000 gives 5 seconds each for connect and read.
	 */
	private int connectTimeout = 5000;
	private int readTimeout = 5000;

	private String url;
	protected ResponseListener listener;

	public HttpTask(String url) {
		this.url = url;
	}

	public final void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * Every call starts a separate thread, so calling it twice sends the request twice.
	 */
	public final void start2() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		HttpURLConnection httpUrlConnection = null;
		InputStream inputStream = null;
		try {
			URL urlObject = new URL(url);
			httpUrlConnection = (HttpURLConnection) urlObject.openConnection();
			// A null request method means GET.
			httpUrlConnection.setRequestMethod(requestMethod != null ? requestMethod : "GET");
			httpUrlConnection.setConnectTimeout(connectTimeout);
			httpUrlConnection.setReadTimeout(readTimeout);
			int responseCode = httpUrlConnection.getResponseCode();
			// error responses have no readable body; they go to onError below
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inputStream = httpUrlConnection.getInputStream();
			}
			// Without a listener the body is neither read nor parsed.
			if (listener != null) {
				if (responseCode == HttpURLConnection.HTTP_OK) {
					Object response = parseResponse(inputStream);
					listener.onResponse(response);
				} else {
					listener.onError(responseCode);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// 请求或解析失败时，以-1通知listener
			if (listener != null) {
				listener.onError(-1);
			}
		} finally {
			// Cleanup runs after success, error status or exception alike; the stream is closed
			// before the connection is disconnected.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {

				}
			}

			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}

		}

	}

	/**
	 * Called on the task thread only for status 200; run closes the stream afterwards.
	 */
	protected abstract Object parseResponse(InputStream inputStream);

}
