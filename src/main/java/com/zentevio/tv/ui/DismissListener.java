/*
 * Forwards the popup window's dismissal to the owning spinner's listener, if one is set, so
 * spinner users learn when the list closes.
 */
package com.zentevio.tv.ui;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
    final SpinnerPopupWindow popup;

    DismissListener(SpinnerPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (popup.spinner.listener != null) {
            popup.spinner.listener.onDismiss();
        }
    }
}
