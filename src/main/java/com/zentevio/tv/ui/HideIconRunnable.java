package com.zentevio.tv.ui;

import android.view.View;

final class HideIconRunnable implements Runnable {
    private final FloatingIcon owner;

    HideIconRunnable(FloatingIcon owner) {
        this.owner = owner;
    }

    /**
     * Does nothing once remove has cleared the view. View.GONE also frees the icon's layout space.
     */
    public final void run() {
        if (owner.view != null)
            owner.view.setVisibility(View.GONE);
    }
}
