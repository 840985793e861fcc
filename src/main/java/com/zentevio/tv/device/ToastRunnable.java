package com.zentevio.tv.device;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted by ToastUtils.show, so it runs on the main looper. It always passes Toast.LENGTH_SHORT.
 */
final class ToastRunnable implements Runnable {
    ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public final void run() {
        ToastUtils.showToast(context, text, Toast.LENGTH_SHORT);
    }

    private final Context context;
    private final String text;
}
