/*
 * Base for one-shot HTTP requests. execute runs run on a new thread, which opens the connection,
 * sets 5-second timeouts and the method, and hands the body stream to the subclass's parseResponse
 * only for a 2xx status. Whatever happens, the status, message and parsed object go to a
 * ResultDelivery. That delivery is posted to the handler when one is set, or run directly on the
 * calling thread otherwise, so setHandler must be called before execute or run for callbacks to
 * land on the handler's thread.
 */
package com.zentevio.tv.http;

import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 基本网络请求类
 * 
 */
public abstract class HttpRequest implements Runnable {
	/**
	 * 请求URL
	 */
	private String url;
	/**
	 * 请求Method
	 */
	private HttpMethod method;
	/**
	 * 请求回调对象
	 */
	ResponseCallback callback;
	/**
	 * 回调所用Handler
	 */
	private Handler handler;

	public HttpRequest(String url, ResponseCallback callback) {
		this.url = url;
		this.method = null;
		this.callback = callback;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * 执行请求
	 */
	public final void execute() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		// code stays -1 and message stays null if the connection fails before a status is read;
		// the callback then gets onError(null).
		int code = -1;
		String message = null;
		Object responseObject = null;

		HttpURLConnection connection = null;

		try {
			connection = (HttpURLConnection) new URL(url).openConnection();

			// Set Connection Timeout
			connection.setConnectTimeout(5000);
			// Set Read Timeout
			connection.setReadTimeout(5000);
			// Set Use Cache
			connection.setUseCaches(false);
			// Set Do Input
			connection.setDoInput(true);
			// Set HTTP Headers
			Map<String, String> headers = Collections.emptyMap();
			if (headers != null && !headers.isEmpty()) {
				for (String key : headers.keySet()) {
					connection.addRequestProperty(key, headers.get(key));
				}
			}

			// A null method defaults to GET, and this choice is kept in the field for any later
			// run.
			if (this.method == null) {
				this.method = HttpMethod.GET;
			}

			switch (this.method) {
			case GET:
				connection.setRequestMethod("GET");
				break;
			case POST:
				connection.setRequestMethod("POST");
				break;
			default:
				break;
			}

			code = connection.getResponseCode();
			message = connection.getResponseMessage();

			// Any status outside 200–299 skips parsing, so redirects and client or server errors
			// reach the callback as a null result.
			if (code > 0 && (code >= 200 && code < 300)) {
				responseObject = parseResponse(connection.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Delivery sits in finally so the callback fires even when connecting or parsing
			// throws. parseResponse has already consumed the stream before disconnect is called.
			notifyResult(code, message, responseObject);

			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void notifyResult(int code, String message, Object responseObject) {
		Runnable resultDelivery = new ResultDelivery(this, responseObject, code, message);

		if (handler != null) {
			handler.post(resultDelivery);
		} else {
			resultDelivery.run();
		}
	}

	/**
	 * Parse InputStream
	 */
	protected abstract Object parseResponse(InputStream inputStream);

	/**
	 * 创建一个带参数的URL
	 */
	public static String buildUrl(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();

		if (url != null) {
			sb.append(url);
			int queryIdx = url.indexOf("?");

			int len = url.length();

			if (queryIdx < 0) {
				sb.append('?');
			} else if (queryIdx < len - 1 && url.charAt(len - 1) != '&') {
				sb.append('&');
			}
		}

		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey());
			sb.append('=');
			sb.append(URLEncoder.encode(entry.getValue()));
			sb.append('&');
		}

		return sb.toString();
	}
}
