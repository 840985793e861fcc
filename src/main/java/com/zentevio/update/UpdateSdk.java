/*
 * Static front end to the updater: it stores the update URL, the dialog switch and a status
 * listener in shared state. Each check or direct dialog call builds a fresh UpdateChecker from
 * that state.
 */
package com.zentevio.update;

import android.content.Context;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.config.AppConfig;
import com.zentevio.update.callback.Updatable;
import com.zentevio.update.callback.UpdateListener;

/**
 * 版本更新统一入口类
 */
public final class UpdateSdk {
    /**
     * Read at each checkUpdate() call, so setting it affects later checks only.
     */
    private static UpdateListener statusListener = null;
    private static Updatable callback = null;

    /**
     * 设置更新检测地址
     *
     * @param url 地址
     */
    public static void setUpdateUrl(String url) {
        AppConfig.updateUrl = url;
    }

    /**
     * 禁用更新弹窗，只调用监听器返回状态
     */
    public static void disableUpdateDialog() {
        // Only the dialog is skipped; handleUpdateInfo() still reports the status to the listener.
        AppConfig.dialogEnabled = false;
    }

    /**
     * 检查更新信息
     *
     * @param activity Activity
     */
    public static void checkUpdate(Context activity) {
        UpdateChecker checker = new UpdateChecker(activity, statusListener);
        if (callback != null) {
            checker.setCallback(callback);
        }

        checker.checkUpdate();
    }

    /**
     * 直接弹出更新对话框，无需检查更新
     *
     * @param activity Activity
     * @param data     更新内容
     */
    public static void showUpdateDialog(Context activity, UpdateInfo data) {
        // This checker is built without the status listener; it only shows the dialog.
        UpdateChecker checker = new UpdateChecker(activity);
        if (callback != null) {
            checker.setCallback(callback);
        }

        checker.showUpdateDialog(data);
    }

    public static void setStatusListener(UpdateListener listener) {
        statusListener = listener;
    }
}
