package com.zentevio.tv.adb;

final class CallbackRunnable implements Runnable {

    private final Object result;

    final BackgroundTask task;

    CallbackRunnable(BackgroundTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    public final void run() {
        if (task.callback != null)
            task.callback.onResult(result);
    }

}
