package com.zentevio.update;

import android.app.AlertDialog;
import android.view.View;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.callback.Updatable;

final class CancelClickListener implements View.OnClickListener {
    final UpdateChecker checker;
    private final AlertDialog dialog;
    private final UpdateInfo info;

    CancelClickListener(UpdateChecker checker, AlertDialog dialog, UpdateInfo data) {
        this.checker = checker;
        this.dialog = dialog;
        this.info = data;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        if (checker.callback != null) {
            Updatable updateCallback = checker.callback;
            UpdateInfo updateInfo = this.info;
        }

    }
}
