package com.zentevio.tv.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Keeps one shared Toast and reuses its view, so a new message replaces the one on screen instead
 * of queuing behind it.
 */
public final class ToastUtils {
    private static Toast toast;

    /**
     * Callable from any thread, because the toast is built and shown on the main looper.
     */
    public static void show(Context context, String s) {
        (new Handler(Looper.getMainLooper())).post(new ToastRunnable(context, s));
    }

    /**
     * Scale factor relative to a 1280 px wide screen. Example: at 1920 px wide it is 1.5, giving a
     * 138 px bottom offset, a 108 px row and 49.5 px text.
     */
    static void showToast(Context context, String s, int i) {
        float f = (float) context.getResources().getDisplayMetrics().widthPixels / 1280F;
        if (toast == null) {
            // The view is built only on the first call, using that call's context. Later contexts
            // only supply the display width.
            toast = Toast.makeText(context, null, i);
            // 81 is BOTTOM | CENTER_HORIZONTAL.
            toast.setGravity(81, 0, (int) (92F * f));
            LinearLayout linearlayout = new LinearLayout(context);
            i = context.getResources().getIdentifier("toast_bg", "drawable", context.getPackageName());
            Drawable drawable;
            if (i > 0) {
                drawable = context.getResources().getDrawable(i);
            } else {
                drawable = null;
            }
            linearlayout.setBackgroundDrawable(drawable);
            linearlayout.setOrientation(0);
            linearlayout.setGravity(17);
            linearlayout.removeAllViews();
            TextView textview = new TextView(context);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, (int) (72F * f));
            textview.setLayoutParams(layoutparams);
            textview.setGravity(16);
            textview.setTextColor(-1);
            // Unit 0 is pixels, so the size follows the scale factor rather than the font
            // settings.
            textview.setTextSize(0, f * 33F);
            textview.setPadding(0, 0, 0, 0);
            textview.setText(s);
            linearlayout.addView(textview);
            // the text view is kept as tag so later calls can reuse the toast
            linearlayout.setTag(textview);
            toast.setView(linearlayout);
        } else {
            // On reuse, only the duration and text change.
            toast.setDuration(i);
            ((TextView) ((LinearLayout) toast.getView()).getTag()).setText(s);
        }
        toast.show();
    }

    public static void show(Context context, int i) {
        showToast(context, context.getString(i), Toast.LENGTH_LONG);
    }
}
