/*
 * Reads the whole response body into memory and decodes it as UTF-8. The resulting String is the
 * parsed result; a read failure returns null, which the callback receives as an error.
 */
package com.zentevio.tv.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络请求结果是字符串
 * 
 */
public final class StringRequest extends HttpRequest {

	public StringRequest(String url, ResponseCallback callback) {
		super(url, callback);
	}

	@Override
	protected final Object parseResponse(InputStream inputStream) {
		return readString(inputStream);
	}

	private static String readString(InputStream inputStream) {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];

		try {
			int len = -1;

			while ((len = inputStream.read(buffer)) >= 0) {
				sb.write(buffer, 0, len);
			}

			return sb.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
