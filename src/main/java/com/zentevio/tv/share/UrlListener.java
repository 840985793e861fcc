/*
 * Receives each URL that DownloadUrlBuilder builds.
 */
package com.zentevio.tv.share;

public interface UrlListener {
	void onUrlReady(String url);
}
