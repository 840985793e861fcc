/*
 * Applies the owner's current layout params to its window, and does nothing after remove has
 * cleared the view.
 */
package com.zentevio.tv.ui;

final class UpdateIconRunnable implements Runnable {
    private final FloatingIcon owner;

    UpdateIconRunnable(FloatingIcon owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.view != null)
            owner.windowManager.updateViewLayout(owner.view, owner.layoutParams);
    }
}
