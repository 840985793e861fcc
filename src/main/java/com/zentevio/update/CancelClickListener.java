/*
 * Cancel button handler for the update dialog; it only dismisses the dialog if it is showing, and
 * that dismissal makes DialogDismissListener cancel the shared Downloader.
 */
package com.zentevio.update;

import android.app.AlertDialog;
import android.view.View;

import com.zentevio.update.model.UpdateInfo;

final class CancelClickListener implements View.OnClickListener {
    final UpdateChecker checker;
    private final AlertDialog dialog;
    private final UpdateInfo info;

    CancelClickListener(UpdateChecker checker, AlertDialog dialog, UpdateInfo info) {
        this.checker = checker;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
