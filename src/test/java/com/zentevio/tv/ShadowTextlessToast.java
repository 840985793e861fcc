package com.zentevio.tv;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host part: Android's Toast.makeText takes null text, as ToastUtils passes it, where Robolectric's
 * shadow throws. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowTextlessToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }

    /** The text of a toast made by ToastUtils, whose view keeps its TextView as tag. */
    public static String textOf(Toast toast) {
        return String.valueOf(((TextView) toast.getView().getTag()).getText());
    }
}
