/*
 * Handles a tap on a popup list row by making that position the spinner's selection and then
 * closing the popup, which in turn fires DismissListener.
 */
package com.zentevio.tv.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SpinnerPopupWindow popup;

    ItemClickListener(SpinnerPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        popup.spinner.setSelection(position);
        popup.dismiss();
    }
}
