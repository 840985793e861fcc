/*
 * onProgress receives bytes read so far and the content length, which is -1 when the server sends
 * none.
 */
package com.zentevio.update.download;

import java.io.File;

/**
 * 下载回调，在下载线程调用
 */
public interface DownloadListener {

    void onProgress(int cur, int total);

    void onComplete(File file);
}
