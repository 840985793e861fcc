package com.zentevio.tv.device;

import android.content.Context;

/**
 * Posted by ToastUtils.show, so it runs on the main looper. It always passes duration 0, which is
 * Toast.LENGTH_SHORT.
 */
final class ToastRunnable implements Runnable {
    ToastRunnable(Context context, String s) {
        this.context = context;
        this.s = s;
    }

    public final void run() {
        ToastUtils.showToast(context, s, 0);
    }

    private final Context context;
    private final String s;
}
