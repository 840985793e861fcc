/*
 * Lazily created singleton whose first getInstance call initialises LayoutAdapter with the given
 * context; every scale method then delegates to LayoutAdapter's static methods.
 */
package com.zentevio.update.ui;

import android.content.Context;

import com.zentevio.tv.device.LayoutAdapter;

/**
 * 屏幕适配，按1920x1080的标准尺寸缩放，由LayoutAdapter计算
 */
public final class ScreenAdapter {

    private static volatile ScreenAdapter instance;

    private ScreenAdapter() {
    }

    public static ScreenAdapter getInstance(Context context) {
        if (instance == null) {
            LayoutAdapter.init(context);
            instance = new ScreenAdapter();
        }
        return instance;
    }

    // 按屏幕高度缩放
    public final int scale(int size) {
        return LayoutAdapter.scaleSize(size);
    }

    public final int scaleWidth(int width) {
        return LayoutAdapter.scaleWidth(width);
    }

    public final float scaleWidth(float width) {
        // The float is truncated first, so 10.9f scales as 10, and the int result is widened back
        // to float.
        return LayoutAdapter.scaleWidth((int) width);
    }

    public final int scaleHeight(int height) {
        return LayoutAdapter.scaleHeight(height);
    }
}
