/*
 * Shows the spinner's dropdown as a modal list popup anchored to the spinner; row clicks select
 * and dismiss, and dismissal reaches the spinner's listener. show() sizes and offsets the popup
 * from the spinner's state. Once the list view exists, it applies selection, dividers and the
 * Back-key listener, then notifies the spinner's listener.
 */
package com.zentevio.tv.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

final class SpinnerPopupWindow extends ListPopupWindow {
    final Spinner spinner;
    private ListAdapter adapter;
    private Drawable divider;
    /**
     * -1 marks the height as unset; show() applies only values above zero.
     */
    private int dividerHeight = -1;
    private View.OnKeyListener keyListener = new KeyDismissListener(this);

    public SpinnerPopupWindow(Spinner spinner, Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0, defStyleRes);
        this.spinner = spinner;
        this.setAnchorView(spinner);
        this.setModal(true);
        this.setPromptPosition(ListPopupWindow.POSITION_PROMPT_ABOVE);
        this.setOnItemClickListener(new ItemClickListener(this));
        this.setOnDismissListener(new DismissListener(this));
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * Takes the height from the drawable, so a later setDividerHeight() call overrides it; null
     * gives 0, which show() skips.
     */
    public final void setDivider(Drawable divider) {
        if (divider != null) {
            this.dividerHeight = divider.getIntrinsicHeight();
        } else {
            this.dividerHeight = 0;
        }

        this.divider = divider;
    }

    public final void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public final void show() {
        int paddingLeft = this.spinner.getPaddingLeft();
        // A value of -2 picks the wider of the measured item width and the spinner's inner width,
        // e.g. measured 250 with width 300 and padding 10/10 gives max(250, 280) = 280; -1 uses
        // the inner width, any other value is the width itself.
        if (this.spinner.pendingSelection == -2) {
            int width = this.spinner.getWidth();
            int paddingRight = this.spinner.getPaddingRight();
            this.setContentWidth(Math.max(this.spinner.measureContentWidth((SpinnerAdapter) this.adapter, this.getBackground()), width - paddingLeft - paddingRight));
        } else if (this.spinner.pendingSelection == -1) {
            this.setContentWidth(this.spinner.getWidth() - paddingLeft - this.spinner.getPaddingRight());
        } else {
            this.setContentWidth(this.spinner.pendingSelection);
        }

        Drawable background = this.getBackground();
        int backgroundInset = 0;
        if (background != null) {
            background.getPadding(this.spinner.backgroundPadding);
            // Shifting left by the background's own padding lines the list content up with the
            // spinner's padded content, e.g. padding 10 and inset 6 give offset 4.
            backgroundInset = -this.spinner.backgroundPadding.left;
        }
        this.setHorizontalOffset(backgroundInset + paddingLeft);
        this.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        // super.show() creates the list view, so the list calls below must come after it.
        super.show();
        this.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.setSelection(this.spinner.getSelectedItemPosition());

        if (divider != null) {
            this.getListView().setDivider(divider);
        }

        if (dividerHeight > 0) {
            this.getListView().setDividerHeight(dividerHeight);
        }

        this.getListView().setOnKeyListener(keyListener);

        if (spinner.listener != null) {
            spinner.listener.onShow();
        }
    }
}
