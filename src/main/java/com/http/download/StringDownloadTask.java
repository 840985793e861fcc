package com.http.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Task whose result is the whole response body as one String.
 */
public final class StringDownloadTask extends HttpTask {

	public StringDownloadTask(String url) {
		super(url);
	}

	@Override
	protected final Object parseResponse(InputStream inputStream) {
		String contents = readToString(inputStream);
		return contents;
	}

	private static String readToString(InputStream inputStream) {
		ByteArrayOutputStream stringBuilder = new ByteArrayOutputStream();
		int i = 0;
		byte[] b = new byte[1024];
		try {
			// Reads 1024-byte chunks until read returns -1 and decodes them together as UTF-8; if
			// reading fails, HttpTask reports the error to the listener.
			while ((i = inputStream.read(b)) >= 0) {
				stringBuilder.write(b, 0, i);
			}
			return stringBuilder.toString("UTF-8");
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
