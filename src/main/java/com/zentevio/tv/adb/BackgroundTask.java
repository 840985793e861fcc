package com.zentevio.tv.adb;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask implements Runnable {

    // 将结果投递到主线程
    private Handler handler = new Handler(Looper.getMainLooper());

    ResultCallback callback;

    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    protected abstract Object doInBackground();

    public final void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        Object result = doInBackground();
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, result);
        handler.post(callbackRunnable);
    }

}
