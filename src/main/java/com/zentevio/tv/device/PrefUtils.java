/*
 * Static string reads and writes over a single private SharedPreferences file named "settings",
 * shared by every caller.
 */
package com.zentevio.tv.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 */
public final class PrefUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk asynchronously, so a following
        // getString already sees the value.
        getPreferences(context).edit().putString(key, value).apply();
    }

}
