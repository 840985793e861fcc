/*
 * Closes the spinner's popup when Back is pressed on its list; SpinnerPopupWindow.show() attaches
 * it to the list view after each show.
 */
package com.zentevio.tv.ui;

import android.view.KeyEvent;
import android.view.View;

final class KeyDismissListener implements View.OnKeyListener {
    final SpinnerPopupWindow popup;

    KeyDismissListener(SpinnerPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    popup.dismiss();
                    break;
                default:
                    break;
            }
        }

        // Returning false leaves every key, Back included, unconsumed, so other handlers still
        // receive it.
        return false;
    }
}
