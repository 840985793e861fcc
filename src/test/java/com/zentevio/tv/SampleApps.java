/*
 * Registers fake launcher apps in Robolectric's shadow package manager so that code listing or
 * opening installed apps finds packages, labels and icons. install adds a fixed set of three, and
 * add lets a test register its own.
 */
package com.zentevio.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.shadows.ShadowPackageManager;

/** Sample launcher apps in Robolectric's package manager, stand-ins for the TV's installed apps. */
public final class SampleApps {
    public static final String LIVE = "com.sample.live";
    public static final String MOVIES = "com.sample.movies";
    public static final String WEATHER = "com.sample.weather";

    public static void install(Context context) {
        add(context, LIVE, "电视直播", Color.RED);
        add(context, MOVIES, "影视大全", Color.BLUE);
        // Colour 0 gives this app no icon, so callers also meet a package that has none.
        add(context, WEATHER, "天气预报", 0);
    }

    /** A launcher activity pkg/.MainActivity labelled label; a bitmap icon of that colour unless 0. */
    public static ComponentName add(Context context, String pkg, String label, int iconColor) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        // If the activity already exists, its existing info is returned, so calling add again for
        // the same package relabels it rather than duplicating it.
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        // The label is set on both the activity and its application, so a lookup through either
        // gives the same text.
        info.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter is what makes queries for launchable activities return this
        // component.
        pm.addIntentFilterForActivity(component, filter);
        if (iconColor != 0) {
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(iconColor);
            // The icon is a 48 by 48 bitmap filled with one colour, set as the whole package's
            // application icon.
            pm.setApplicationIcon(pkg, new BitmapDrawable(context.getResources(), icon));
        }
        return component;
    }
}
