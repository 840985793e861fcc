package com.zentevio.tv.ui;

import android.view.View;

final class ShowIconRunnable implements Runnable {
    private final FloatingIcon owner;

    ShowIconRunnable(FloatingIcon owner) {
        this.owner = owner;
    }

    /**
     * Does nothing once remove has cleared the view.
     */
    public final void run() {
        if (owner.view != null)
            owner.view.setVisibility(View.VISIBLE);
    }
}
