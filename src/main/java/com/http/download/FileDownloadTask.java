/*
 * Saves an HTTP response body to a fixed path as the parse step of HttpTask. The run method hands
 * over the stream of a 200 response, and the resulting File goes to the listener.
 */
package com.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileDownloadTask extends HttpTask {

	private String filePath;

	public FileDownloadTask(String url, String filePath) {
		super(url);
		this.filePath = filePath;
	}

	@Override
	protected final Object parseResponse(InputStream inputStream) {
		File file = writeToFile(inputStream);
		return file;
	}

	private File writeToFile(InputStream inputStream) {
		File file = new File(filePath);
		// Deleting first means the copy always starts from a fresh empty file at that path.
		if (file.exists()) {
			file.delete();
		}

		OutputStream outputStream = null;
		try {
			file.createNewFile();
			outputStream = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int i = 0;
			// read returns -1 only at end of stream; a read of 0 bytes writes nothing and loops
			// again.
			while ((i = inputStream.read(b)) >= 0) {
				outputStream.write(b, 0, i);
			}
		} catch (Exception ex) {
			// 下载失败，删除文件，由HttpTask通知onError
			file.delete();
			// Wrapping the exception in RuntimeException lets it leave parseResponse, whose
			// signature declares no checked exceptions.
			throw new RuntimeException(ex);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ex) {

				}
			}
		}
		// Returned only when every byte was copied.
		return file;
	}

}
