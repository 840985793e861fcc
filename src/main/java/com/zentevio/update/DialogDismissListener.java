/*
 * Runs whenever the update dialog closes, by Cancel or otherwise, and calls cancel() on the
 * Downloader shared with that dialog's DownloadClickListener.
 */
package com.zentevio.update;

import android.content.DialogInterface;

import com.zentevio.update.download.Downloader;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateChecker checker;
    private final Downloader downloader;

    DialogDismissListener(UpdateChecker checker, Downloader downloader) {
        this.checker = checker;
        this.downloader = downloader;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.downloader != null) {
            this.downloader.cancel();
        }

    }
}
