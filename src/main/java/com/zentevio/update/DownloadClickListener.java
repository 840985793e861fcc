/*
 * Confirm button handler for the update dialog: it switches the dialog to its progress view,
 * derives a file name from the download URL and starts the shared Downloader. ApkDownloadListener,
 * built once in the constructor, receives progress and completion. Nothing happens without a
 * context, and nothing is downloaded when the info has no URL.
 */
package com.zentevio.update;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.download.DownloadListener;
import com.zentevio.update.download.Downloader;
import com.zentevio.update.view.UpdateView;

final class DownloadClickListener implements View.OnClickListener {
    final UpdateChecker checker;
    private final UpdateInfo info;
    private final AlertDialog dialog;
    private final UpdateView view;
    private final Downloader downloader;
    private DownloadListener downloadListener;

    DownloadClickListener(UpdateChecker checker, AlertDialog dialog, UpdateView view, UpdateInfo info, Downloader downloader) {
        this.checker = checker;
        this.dialog = dialog;
        this.view = view;
        this.info = info;
        this.downloader = downloader;
        this.downloadListener = new ApkDownloadListener(this, dialog, info, view);
    }

    @Override
    public final void onClick(View v) {
        if (checker.context != null) {
            if (this.dialog.isShowing()) {
                this.view.showProgress();
            }

            String url = this.info.getDownloadUrl();
            if (url != null) {
                String urlFileName = null;

                String fileName;
                try {
                    // The name keeps the leading slash, e.g. .../files/app.apk gives "/app.apk"; a
                    // URL without any slash makes substring(-1) throw, which leaves the name null.
                    urlFileName = url.substring(url.lastIndexOf("/"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null or empty name falls back to the fixed default file name.
                if (TextUtils.isEmpty(urlFileName)) {
                    fileName = "AcmeUpdate.apk";
                } else {
                    fileName = urlFileName;
                }

                // The last argument passes whether external storage is both readable and writable.
                if (UpdateChecker.isStorageWritable()) {
                    this.downloader.download(checker.context, url, fileName, this.downloadListener, true);
                } else {
                    this.downloader.download(checker.context, url, fileName, this.downloadListener, false);
                }
            }

        }
    }
}
