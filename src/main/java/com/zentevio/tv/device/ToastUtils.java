/*
 * Shows text messages through one shared Toast whose custom layout is sized against a
 * 1280-pixel-wide reference. The first showToast call builds the toast and its view; later calls
 * fetch the TextView through the layout's tag, change only the duration and text, and show the
 * toast again. show(Context, String) posts to the main looper with a short duration, while
 * show(Context, int) resolves the string and calls showToast directly with a long duration.
 */
package com.zentevio.tv.device;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast toast;

    public static void show(Context context, String text) {
        (new Handler(Looper.getMainLooper())).post(new ToastRunnable(context, text));
    }

    static void showToast(Context context, String text, int duration) {
        // On a 1920-pixel-wide screen scale is 1.5, which gives a 138-pixel bottom offset, a
        // 108-pixel text height and 49.5-pixel text.
        float scale = (float) context.getResources().getDisplayMetrics().widthPixels / 1280F;
        if (toast == null) {
            toast = Toast.makeText(context, null, duration);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (92F * scale));
            LinearLayout linearlayout = new LinearLayout(context);
            // The drawable is looked up by name at run time; getIdentifier returns 0 when none
            // exists, and the layout then gets no background.
            int backgroundId = context.getResources().getIdentifier("toast_bg", "drawable", context.getPackageName());
            Drawable drawable;
            if (backgroundId > 0) {
                drawable = context.getResources().getDrawable(backgroundId);
            } else {
                drawable = null;
            }
            linearlayout.setBackgroundDrawable(drawable);
            linearlayout.setOrientation(LinearLayout.HORIZONTAL);
            linearlayout.setGravity(Gravity.CENTER);
            linearlayout.removeAllViews();
            TextView textview = new TextView(context);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (72F * scale));
            textview.setLayoutParams(layoutparams);
            textview.setGravity(Gravity.CENTER_VERTICAL);
            textview.setTextColor(Color.WHITE);
            // Pixels, so the size follows the scale factor rather than the font settings.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 33F);
            textview.setPadding(0, 0, 0, 0);
            textview.setText(text);
            linearlayout.addView(textview);
            // the text view is kept as tag so later calls can reuse the toast
            linearlayout.setTag(textview);
            toast.setView(linearlayout);
        } else {
            // The layout from the first call stays in use, built with that call's context and
            // scale.
            toast.setDuration(duration);
            ((TextView) toast.getView().getTag()).setText(text);
        }
        toast.show();
    }

    public static void show(Context context, int resId) {
        // This call is not posted to the main looper, so it runs on the calling thread.
        showToast(context, context.getString(resId), Toast.LENGTH_LONG);
    }
}
