package com.zentevio.tv.ui;

/**
 * Callback used by the spinner's popup window.
 */
public interface SpinnerPopupCallback {
    /**
     * Callback when the spinner's popup list is showing.
     */
    void onShow();

    /**
     * Callback when the spinner's popup list is dismissed.
     */
    void onDismiss();
}
