package com.zentevio.tv.ui;

final class HideIconRunnable implements Runnable {
    private final FloatingIcon owner;

    HideIconRunnable(FloatingIcon owner) {
        this.owner = owner;
    }

    /**
     * Does nothing once remove has cleared the view. 8 is View.GONE, which also frees the icon's
     * layout space.
     */
    public final void run() {
        if (owner.view != null)
            owner.view.setVisibility(8);
    }
}
