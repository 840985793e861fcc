package com.http.download;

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
		StringBuilder stringBuilder = new StringBuilder();
		int i = 0;
		byte[] b = new byte[1024];
		try {
			// Reads 1024-byte chunks until read returns -1; if reading fails, the text collected
			// so far is returned.
			while ((i = inputStream.read(b)) >= 0) {
				String line = new String(b, 0, i);
				stringBuilder.append(line);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return stringBuilder.toString();
	}
}
