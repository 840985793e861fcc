/*
 * Downloads one URL to a file on a new thread, reporting progress after every buffer and handing
 * over the finished file through DownloadListener. download() resets the shared cancelled flag and
 * starts the worker. cancel(), from any thread, stops the copy loop before its next read. A
 * partial file is then deleted instead of delivered, and onComplete is reached only when the whole
 * stream was read with no error and no cancellation.
 */
package com.zentevio.update.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载文件
 */
public final class Downloader {
    private volatile boolean cancelled;

    /**
     * @param external 是否保存到外部存储，否则保存到应用的files目录
     */
    public final void download(Context context, final String url, String fileName, final DownloadListener listener, boolean external) {
        File dir = external ? context.getExternalFilesDir(null) : context.getFilesDir();
        final File file = new File(dir, fileName);
        // Reset before the thread starts, so a cancel aimed at an earlier download on this
        // instance does not stop the new one.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, file, listener);
            }
        }).start();
    }

    /**
     * 停止下载并删除未下载完的文件
     */
    public final void cancel() {
        cancelled = true;
    }

    private void fetch(String url, File file, DownloadListener listener) {
        boolean complete = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // -1 when the length is unknown; it is passed to onProgress unchanged.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int done = 0;
                int len;
                // The flag is checked before each read, so a cancel takes effect after at most one
                // 8 KB read or one read timeout.
                while (!cancelled && (len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                    done += len;
                    listener.onProgress(done, total);
                }
                // A cancel that lands after the last read still counts, and the file is discarded.
                complete = !cancelled;
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            Log.e("Downloader", url + " - " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Errors and cancellation both arrive here with complete false: the file is deleted and
        // the listener hears nothing more.
        if (complete) {
            listener.onComplete(file);
        } else {
            file.delete();
        }
    }
}
