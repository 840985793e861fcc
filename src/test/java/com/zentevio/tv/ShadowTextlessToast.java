/*
 * Replaces Robolectric's Toast shadow so that toasts built with null text can be shown, and
 * records the text of every show. The text is taken from the TextView held in the view's tag, so a
 * toast that is reused and retitled is logged with each new text.
 */
package com.zentevio.tv;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host part: Android's Toast.makeText takes null text, as ToastUtils passes it, where Robolectric's
 * shadow throws. It also keeps the text of each toast as it is shown (ToastUtils reuses one toast).
 * Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowTextlessToast extends ShadowToast {
    /**
     * Static and never cleared here, so it collects toasts for the whole run; the copy-on-write
     * list lets a reader step through it by index while shows keep appending.
     */
    public static final List<String> SHOWN = new CopyOnWriteArrayList<>();

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Null becomes empty text before the parent shadow sees it.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }

    @Implementation
    @Override
    protected void show() {
        super.show();
        // ToastUtils keeps its TextView as the view's tag
        View view = getView();
        Object tag = view == null ? null : view.getTag();
        // Without a TextView tag, the record falls back to the text of the most recent toast the
        // parent shadow knows.
        SHOWN.add(tag instanceof TextView ? String.valueOf(((TextView) tag).getText()) : getTextOfLatestToast());
    }
}
