/*
 * Holds a context, its resources and an attribute set, plus an empty DisplayMetrics created before
 * the arguments are checked; a null context or attribute set makes the constructor throw
 * IllegalArgumentException.
 */
package com.zentevio.tv.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class Attributes {

    public Attributes(Context context, AttributeSet attributeset) {
        displayMetrics = new DisplayMetrics();
        if (context == null || attributeset == null) {
            throw new IllegalArgumentException("args should not be null");
        } else {
            resources = context.getResources();
            this.context = context;
            this.attributes = attributeset;
        }
    }

    private DisplayMetrics displayMetrics;
    private final Resources resources;
    private Context context;
    private AttributeSet attributes;
}
