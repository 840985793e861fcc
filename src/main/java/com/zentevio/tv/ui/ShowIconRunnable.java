package com.zentevio.tv.ui;

final class ShowIconRunnable implements Runnable {
    private final FloatingIcon owner;

    ShowIconRunnable(FloatingIcon owner) {
        this.owner = owner;
    }

    /**
     * Does nothing once remove has cleared the view. 0 is View.VISIBLE.
     */
    public final void run() {
        if (owner.view != null)
            owner.view.setVisibility(0);
    }
}
