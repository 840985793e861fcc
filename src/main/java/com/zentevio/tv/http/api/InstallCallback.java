/*
 * Collects a FileDownloadRequest's outcome into a map owned by the caller: the saved file's path
 * under "apk" on success, or the status message under "error" otherwise. handlePush reads the map
 * right after calling run on the same thread.
 */
package com.zentevio.tv.http.api;

import com.zentevio.tv.http.ResponseCallback;

import java.io.File;
import java.util.Map;

final class InstallCallback implements ResponseCallback {
	final AppHandler owner;

	private final Map<String, Object> resultMap;

	InstallCallback(AppHandler owner, Map<String, Object> resultMap) {
		this.owner = owner;

		this.resultMap = resultMap;
	}

	@Override
	public final void onSuccess(Object result) {
		// ResultDelivery calls onSuccess only with a non-null result, here the File returned by
		// FileDownloadRequest.parseResponse.
		final File file = (File) result;
		resultMap.put("apk", file.getPath());
	}

	@Override
	public final void onError(String message) {
		resultMap.put("error", message);
	}
}
