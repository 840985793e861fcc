/*
 * Streams an HTTP response body into a file and returns that File as the parsed result, or null if
 * writing fails. setSavePath must be called before the request runs to take effect. Without it,
 * the file goes to the public downloads directory when external storage is mounted and both
 * readable and writable, and to the data directory otherwise, named after the URL. An existing
 * file is never overwritten, because a taken name gets a numbered suffix.
 */
package com.zentevio.tv.http;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件下载请求
 * 
 */
public final class FileDownloadRequest extends HttpRequest {
	/** 文件保存路径 */
	private String savePath;

	public FileDownloadRequest(String url, ResponseCallback callback) {
		super(url, callback);
	}

	/**
	 * Set Save Path
	 */
	public final void setSavePath(String path) {
		savePath = path;
	}

	@Override
	protected final Object parseResponse(InputStream inStream) {
		return saveToFile(inStream);
	}

	/**
	 * Save input stream to file
	 */
	private File saveToFile(InputStream inStream) {
		// savePath is overwritten with the resolved path, so a second run of the same request
		// reuses it and then collides into a "(1)" suffix.
		if (savePath == null) {
			StringBuilder sb = new StringBuilder();

			boolean available = false;

			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File dir = Environment.getExternalStorageDirectory();
				if (dir.canRead() && dir.canWrite()) {
					available = true;
				}
			}

			sb.append(available ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : Environment.getDataDirectory()).append(File.separator).append(generateFileName());

			savePath = sb.toString();
		} else {
			// A directory gets the URL-derived name appended; any other path is used as the full
			// file name.
			if (new File(savePath).isDirectory()) {
				savePath += File.separator;

				savePath += generateFileName();
			}
		}

		int idx = 1;
		OutputStream outStream = null;

		File saveFile = new File(savePath);

		// Append "(n)" until an unused file name is found
		while (saveFile.exists()) {
			// The suffix goes after the whole path, extension included: "a.apk" becomes
			// "a.apk(1)", then "a.apk(2)".
			saveFile = new File(savePath + "(" + idx + ")");
			++idx;
		}

		try {
			saveFile.createNewFile();

			outStream = new FileOutputStream(saveFile);

			byte buf[] = new byte[1024];

			for (int len = 0; (len = inStream.read(buf)) >= 0;) {
				outStream.write(buf, 0, len);
			}
		} catch (Exception e) {
			// 下载失败，删除文件并返回null
			saveFile.delete();
			saveFile = null;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}

		return saveFile;
	}

	/**
	 * File name from the last URL segment, or the URL hash if that is empty
	 */
	private String generateFileName() {
		String url = getUrl();

		int idx = url.lastIndexOf('/');
		String fname = url.substring(idx + 1);

		if (fname.length() == 0) {
			fname = Integer.toHexString(url.hashCode());
		}

		return fname;
	}
}
