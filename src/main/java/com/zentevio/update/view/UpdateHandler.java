/*
 * Applies progress messages to an UpdateView on the handler's thread. It holds the view only
 * weakly, so a queued message does not keep the view alive.
 */
package com.zentevio.update.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 更新View封装Handler
 */
public final class UpdateHandler extends Handler {

    private final WeakReference<UpdateView> viewRef;

    public UpdateHandler(UpdateView updateView) {
        viewRef = new WeakReference<UpdateView>(updateView);
    }

    @Override
    public final void handleMessage(Message msg) {
        UpdateView view = viewRef.get();
        if (view != null) {
            switch (msg.what) {
                // Message what 1 carries the percentage in arg1, as queued by postProgress.
                case 1:
                    view.setProgress(msg.arg1);
                    break;
            }
        }
    }
}
