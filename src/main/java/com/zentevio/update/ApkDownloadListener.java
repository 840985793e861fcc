/*
 * Reacts to the APK download started by DownloadClickListener: progress updates the dialog's
 * progress view, and completion closes the dialog. On completion it checks the file's MD5 against
 * the update info when one is given, then starts the system package installer. A mismatched or
 * unreadable checksum posts message 2 to the checker's UpdateHandler instead of installing. Both
 * callbacks do nothing once the checker has no context.
 */
package com.zentevio.update;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.config.AppConfig;
import com.zentevio.update.download.DownloadListener;
import com.zentevio.update.digest.Md5Util;
import com.zentevio.update.view.UpdateView;

import java.io.File;

final class ApkDownloadListener implements DownloadListener {
    final DownloadClickListener owner;
    private final AlertDialog dialog;
    private final UpdateInfo info;
    private final UpdateView view;

    ApkDownloadListener(DownloadClickListener owner, AlertDialog dialog, UpdateInfo info, UpdateView view) {
        this.owner = owner;
        this.dialog = dialog;
        this.info = info;
        this.view = view;
    }

    @Override
    public final void onComplete(File file) {
        if (owner.checker.context != null) {
            if (dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            // Verification runs only when the info carries a non-empty MD5; otherwise the file
            // goes straight to installation.
            if (this.info != null && this.info.hasMd5() && !TextUtils.isEmpty(this.info.getMd5())) {
                boolean verified = false;
                try {
                    String md5 = Md5Util.fileMd5(file.getAbsolutePath());
                    // Any exception while hashing leaves verified false, so it is treated like a
                    // mismatch.
                    verified = this.info.getMd5().equals(md5);
                    if (!verified) {
                        if (AppConfig.debugEnabled) {
                            Log.e("acme_udapte FenvoLinUpdateImpl", "md5 = " + md5);
                        }

                        if (AppConfig.debugEnabled) {
                            Log.e("acme_udapte FenvoLinUpdateImpl", "sub.getMd5() = " + this.info.getMd5());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!verified) {
                    // Message 2 carries the info so UpdateHandler can show the failure toast and
                    // call its report URL; returning here skips installation.
                    Message msg = owner.checker.handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = this.info;
                    owner.checker.handler.sendMessage(msg);
                    return;
                }
            }

            if (file.exists()) {
                try {
                    Runtime runtime = Runtime.getRuntime();
                    // The chmod calls give other users read access to the files directory and the
                    // APK before its file URI is handed to the installer; each waits for the
                    // command to finish.
                    Process chmod = runtime.exec("chmod 755 " + owner.checker.context.getFilesDir() + File.separator);
                    chmod.waitFor();
                    chmod.destroy();
                    chmod = runtime.exec("chmod 644 " + file.getAbsolutePath());
                    chmod.waitFor();
                    chmod.destroy();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    owner.checker.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public final void onProgress(int cur, int total) {
        if (owner.checker.context != null) {
            // Clamping keeps cur within 0..total so the percentage stays within 0..100.
            if (cur < 0) {
                cur = 0;
            }

            if (cur > total) {
                cur = total;
            }

            // The 100L multiply runs in long, so e.g. cur 50,000,000 of total 100,000,000 gives 50
            // instead of overflowing int.
            int percent = (int) (cur * 100L / total);
            if (this.dialog != null && this.dialog.isShowing()) {
                this.view.postProgress(percent);
            }

        }
    }
}
