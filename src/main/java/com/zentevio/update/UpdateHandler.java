/*
 * Dispatches update messages on the handler's thread. What 0 hands the parsed info to
 * handleUpdateInfo(), and what 1, a failed request, reports status 3 with null data. What 2, a
 * failed checksum from ApkDownloadListener, shows a long toast and, when the info has a report
 * URL, queues a ReportRunnable. Other codes and a null checker are ignored.
 */
package com.zentevio.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.executor.TaskExecutor;

public final class UpdateHandler extends Handler {
    private UpdateChecker checker;

    public UpdateHandler(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.checker != null) {
            switch (msg.what) {
                case 0: {
                    // msg.obj may be null here, which handleUpdateInfo() reports as status 3.
                    UpdateInfo data = (UpdateInfo) msg.obj;
                    this.checker.handleUpdateInfo(data);
                    break;
                }
                case 1:
                    if (this.checker.statusListener != null) {
                        this.checker.statusListener.onUpdateResult(3, null);
                    }
                    break;
                case 2:
                    // Without a context neither the toast nor the report happens.
                    if (this.checker.context != null) {
                        Toast.makeText(this.checker.context, "文件校验失败，请重试或联系我们获取支持", Toast.LENGTH_LONG).show();
                        if (msg.obj != null && msg.obj instanceof UpdateInfo) {
                            UpdateInfo data = (UpdateInfo) msg.obj;
                            if (data != null) {
                                final String reportUrl = data.getReportUrl();
                                if (!TextUtils.isEmpty(reportUrl)) {
                                    TaskExecutor.execute(new ReportRunnable(this.checker, reportUrl));
                                }
                            }
                        }
                    }
                    break;
            }

        }
    }
}
