/*
 * Stand-in for the analytics client (not the original service): it only logs.
 */
package com.tv.background;

import android.content.Context;
import android.util.Log;

public final class ReportClient {
    private static ReportClient instance;

    private final String packageName;

    private ReportClient(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized ReportClient getInstance(Context context) {
        if (instance == null) {
            instance = new ReportClient(context);
        }
        return instance;
    }

    public void sendReport() {
        Log.i("ReportClient", "report of " + packageName + " (stand-in: nothing is sent)");
    }
}
