/*
 * Turns the update check's network result into UpdateHandler messages: success posts what 0 with
 * the parsed data, and failure logs in debug mode and posts what 1. The result is therefore
 * processed on the handler's thread, not the request's.
 */
package com.zentevio.update;

import android.util.Log;

import com.zentevio.update.config.AppConfig;
import com.zentevio.update.net.RequestCallback;

final class CheckResultCallback implements RequestCallback {
    final UpdateChecker updateChecker;

    CheckResultCallback(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public final void onSuccess(Object data) {
        updateChecker.handler.sendMessage(updateChecker.handler.obtainMessage(0, data));
    }

    @Override
    public final void onFailure(String error) {
        if (AppConfig.debugEnabled) {
            Log.e("acme_udapte FenvoLinUpdateImpl", error);
        }

        updateChecker.handler.sendEmptyMessage(1);
    }
}
