/*
 * Copies the spinner's selected item, when it is a CharSequence, into the TextView with id
 * android.R.id.hint, searched in the spinner's parent, or in the spinner itself when it has no
 * View parent. Any exception, such as from a missing hint view, is swallowed.
 */
package com.zentevio.tv.ui;

import android.view.View;
import android.widget.TextView;

final class SpinnerHintRunnable implements Runnable {
    final Spinner spinner;

    SpinnerHintRunnable(Spinner spinner) {
        this.spinner = spinner;
    }

    public final void run() {
        try {
            View view;
            if (spinner.getParent() instanceof View)
                view = (View) spinner.getParent();
            else
                view = spinner;
            TextView hintView = (TextView) view
                    .findViewById(android.R.id.hint);
            Object obj = spinner.getSelectedItem();
            if (obj instanceof CharSequence)
                hintView.setText(((CharSequence) obj));
        } catch (Exception exception) {
        }
    }
}
