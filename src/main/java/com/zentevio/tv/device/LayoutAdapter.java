package com.zentevio.tv.device;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 *  自适应工具类，适用于多屏幕设备。
 *  以1920x1080为标准尺寸按比例缩放视图。
 */
public class LayoutAdapter {

    public static void init(Context context) {
        if (instance == null) {
            synchronized (LayoutAdapter.class) {
                if (instance == null) {
                    instance = new LayoutAdapter(context);
                }
            }
        }
    }

    private volatile static LayoutAdapter instance;

    private final int screenWidth;          // 当前屏幕横向大小
    private final int screenHeight;         // 当前屏幕纵向大小

    private final int standardWidth = 1920; // 标准横向大小
    private final int standardHeight = 1080;// 标准纵向大小

    private final int adaptedWidth;         // 适配后横向大小
    private final int adaptedHeight;        // 适配后纵向大小

    private LayoutAdapter(Context context) {

        WindowManager win = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Point size = new Point();
        Display screen = win.getDefaultDisplay();

        try {
            Method mt = screen.getClass().getMethod("getRealSize", Point.class);
            mt.invoke(screen, size);
        } catch (Exception e) {
            size.x = screen.getWidth();
            size.y = screen.getHeight();
        }

        screenWidth = size.x;
        screenHeight = size.y;

        // 适配宽高
        if (((screenWidth * standardHeight ) > (screenHeight * standardWidth))) {
            adaptedWidth = screenHeight * standardWidth / standardHeight;
            adaptedHeight = screenHeight;
        } else {
            adaptedWidth = screenWidth;
            adaptedHeight = screenWidth * standardHeight / standardWidth;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("standard : ").append(standardWidth).append("x").append(standardHeight).append("\n");
        sb.append("screen : ").append(screenWidth).append("x").append(screenHeight).append("\n");
        sb.append("adapted : ").append(adaptedWidth).append("x").append(adaptedHeight);
        Log.v("LayoutUtil", sb.toString());
    }

    public static int scaleWidth(int width) {
        return instance == null ? width : (instance.adaptedWidth * width / instance.standardWidth);
    }

    public static int scaleHeight(int height) {
        return instance == null ? height : (instance.adaptedHeight * height / instance.standardHeight);
    }

    // 以屏幕高度进行适配竖向和横向大小
    public static int scaleSize(int size) {
        return scaleHeight(size);
    }

    public static int getScreenWidth() {
        return instance.screenWidth;
    }

    public static int getScreenHeight() {
        return instance.screenHeight;
    }

    public static void adaptView(View view) {
        adaptView(view, false);
    }

    public static void adaptView(View view, boolean recursive) {
        if (view == null)
            return;

        if (instance == null) {
            init(view.getContext());
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.height > 0) {
                lp.height = scaleHeight(lp.height);
            }
            if (lp.width > 0) {
                lp.width = scaleWidth(lp.width);
            }
        }

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = scaleWidth(mlp.leftMargin);
            mlp.topMargin = scaleHeight(mlp.topMargin);
            mlp.rightMargin = scaleWidth(mlp.rightMargin);
            mlp.bottomMargin = scaleHeight(mlp.bottomMargin);
        }

        view.setPadding(
                scaleWidth(view.getPaddingLeft()),
                scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()),
                scaleHeight(view.getPaddingBottom()));

        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth((int) tv.getTextSize()));
            tv.setCompoundDrawablePadding(scaleWidth(tv.getCompoundDrawablePadding()));

            Drawable[] drawables = tv.getCompoundDrawables();
            for (Drawable drawable : drawables) {

                if (drawable == null) {
                    continue;
                }

                Rect rc = drawable.getBounds();
                drawable.setBounds(
                        scaleWidth(rc.left),
                        scaleHeight(rc.top),
                        scaleWidth(rc.right),
                        scaleHeight(rc.bottom));
            }

            tv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }

        if (recursive && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();

            for (int index = 0; index < count; index++) {
                adaptView(viewGroup.getChildAt(index), true);
            }
        }
    }

}
