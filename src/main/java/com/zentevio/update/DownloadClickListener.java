package com.zentevio.update;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.download.DownloadListener;
import com.zentevio.update.download.Downloader;
import com.zentevio.update.callback.Updatable;
import com.zentevio.update.view.UpdateView;

final class DownloadClickListener implements View.OnClickListener {
    final UpdateChecker checker;
    private final UpdateInfo info;
    private final AlertDialog dialog;
    private final UpdateView view;
    private final Downloader downloader;
    private DownloadListener downloadListener;

    DownloadClickListener(UpdateChecker checker, AlertDialog dialog, UpdateView view, UpdateInfo data, Downloader downloader) {
        this.checker = checker;
        this.dialog = dialog;
        this.view = view;
        this.info = data;
        this.downloader = downloader;
        this.downloadListener = new ApkDownloadListener(this, dialog, data, view);
    }

    @Override
    public final void onClick(View v) {
        if (checker.context != null) {
            if (this.dialog.isShowing()) {
                this.view.showProgress();
            }

            String url = this.info.getDownloadUrl();
            if (url != null) {
                String extention = null;

                String extentionName;
                try {
                    extention = url.substring(url.lastIndexOf("/"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(extention)) {
                    extentionName = "AcmeUpdate.apk";
                } else {
                    extentionName = extention;
                }

                if (UpdateChecker.isStorageWritable()) {
                    this.downloader.download(checker.context, url, extentionName, this.downloadListener, true);
                } else {
                    this.downloader.download(checker.context, url, extentionName, this.downloadListener, false);
                }

                if (checker.callback != null) {
                    Updatable updateCallback = checker.callback;
                    UpdateInfo updateInfo = this.info;
                }
            }

        }
    }
}
