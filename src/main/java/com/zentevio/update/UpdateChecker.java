/*
 * Drives one update check and its dialog. checkUpdate() queues an HTTP request whose result comes
 * back through CheckResultCallback as UpdateHandler messages. The handler then calls
 * handleUpdateInfo(), which compares the installed version code with the server's, reports a
 * status to the listener and, when dialogs are enabled, opens showUpdateDialog(). The dialog wires
 * confirm, cancel and dismiss listeners that share one Downloader, and the other update classes
 * reach back into this object's context, handler and listener fields.
 */
package com.zentevio.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.config.AppConfig;
import com.zentevio.update.ui.ScreenAdapter;
import com.zentevio.update.callback.Updatable;
import com.zentevio.update.callback.UpdateListener;
import com.zentevio.update.download.Downloader;
import com.zentevio.update.net.HttpRequestTask;
import com.zentevio.update.executor.TaskExecutor;
import com.zentevio.update.parser.JsonUpdateParser;
import com.zentevio.update.view.UpdateView;

import java.io.File;

final class UpdateChecker {
    Context context;
    Updatable callback = null;
    UpdateListener statusListener;
    /**
     * The handler takes the looper of the thread constructing the checker, where
     * handleUpdateInfo() and the dialog then run.
     */
    UpdateHandler handler = new UpdateHandler(this);

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public UpdateChecker(Context context, UpdateListener statusListener) {
        this.context = context;
        this.statusListener = statusListener;
    }

    /**
     * 检查更新信息
     */
    public final void checkUpdate() {
        // The URL must be set through UpdateSdk.setUpdateUrl() first; otherwise this throws before
        // any request is made.
        if (AppConfig.updateUrl == null) {
            throw new NullPointerException("update url is null");
        } else {
            JsonUpdateParser resultParser = new JsonUpdateParser();
            String channel = this.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                resultParser.addHeader("channel", channel);
            }

            CheckResultCallback resultCallback = new CheckResultCallback(this);

            try {
                // The request runs on TaskExecutor; if queueing it throws, the exception is
                // printed and no result message is ever sent.
                TaskExecutor.execute(new HttpRequestTask(resultCallback, resultParser));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Status codes passed to the listener: 3 for null data, 0 when the server's version code is
     * higher, and 2 when it is higher and forced. Status 1 is passed when the server's code is
     * equal or lower, or when the own package cannot be found. E.g. installed 12 against server
     * 13, not forced, gives 0.
     */
    public final void handleUpdateInfo(UpdateInfo data) {
        if (this.context == null) {
            throw new NullPointerException("context is null");
        } else if (data == null) {
            if (this.statusListener != null) {
                this.statusListener.onUpdateResult(3, data);
            }

        } else {
            PackageManager packageManager = this.context.getPackageManager();

            int status;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
                if (packageInfo.versionCode < data.getVersionCode()) {
                    status = data.isForceUpdate() ? 2 : 0;
                } else if (packageInfo.versionCode >= data.getVersionCode()) {
                    status = 1;
                } else {
                    status = 3;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                status = 1;
            }

            if (this.statusListener != null) {
                this.statusListener.onUpdateResult(status, data);
            }

            // Only statuses 0 and 2 open the dialog; the fall-through into the remaining empty
            // cases has no effect.
            if (AppConfig.dialogEnabled) {
                switch (status) {
                    case 0:
                    case 2:
                        this.showUpdateDialog(data);
                    case 1:
                    case 3:
                    default:
                }
            }

        }
    }

    public final void showUpdateDialog(UpdateInfo data) {
        if (this.context == null) {
            throw new NullPointerException("context is null");
        } else {
            Downloader downloader = new Downloader();
            AlertDialog dialog = (new AlertDialog.Builder(this.context)).create();
            // The dialog is shown before setContentView() because an AlertDialog installs its own
            // layout when first shown, which would replace custom content set earlier.
            dialog.show();
            UpdateView view = new UpdateView(this.context);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setAttributes(params);
            dialog.setContentView(view);
            dialog.getWindow().setLayout(ScreenAdapter.getInstance(this.context).scale(640), WindowManager.LayoutParams.WRAP_CONTENT);

            view.showButtons();
            view.setMessage(data.getMessage());
            // The confirm and dismiss listeners share one Downloader, so closing the dialog by any
            // means calls cancel() on the Downloader the confirm button started.
            view.setOnConfirmClickListener(new DownloadClickListener(this, dialog, view, data, downloader));
            view.setOnCancelClickListener(new CancelClickListener(this, dialog, data));
            view.requestConfirmFocus();
            dialog.setOnDismissListener(new DialogDismissListener(this, downloader));

        }
    }

    public final void setCallback(Updatable callback) {
        this.callback = callback;
    }

    /**
     * Returns the FENVOLIN_CHANNEL meta-data value or null; missing meta-data or a non-String
     * value throws inside the try and also ends in null.
     */
    private String getChannel() {
        String key = null;

        try {
            PackageManager packageManager = this.context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            key = (String) bundle.get("FENVOLIN_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * 判断存储状态是否可读可写
     */
    public static boolean isStorageWritable() {
        // Both flags start false and stay false unless the storage is mounted, so only a mounted,
        // readable and writable root returns true.
        boolean writable = false;
        boolean readable = false;

        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                readable = file.canRead();
                writable = file.canWrite();
            } else {
                writable = false;
                readable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            writable = false;
        }

        return writable && readable;
    }

}
