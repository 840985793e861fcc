/*
 * Spinner built on AbsSpinner that shows its choices in a SpinnerPopupWindow, which performClick
 * opens and detaching from the window closes. Adapters are wrapped in DropDownAdapter and handed
 * to the popup, or held until the popup exists. During layout, a change in the selected position
 * posts SpinnerHintRunnable and reports the selection to the OnItemSelectedListener. When measured
 * with AT_MOST, the width grows to fit the measured item views, up to the given limit.
 */
package com.zentevio.tv.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

public class Spinner extends AbsSpinner implements DialogInterface.OnClickListener {
    public Spinner(Context context) {
        this(context, null);
    }

    public Spinner(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public Spinner(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        setClickable(true);
        // A setAdapter call made while the superclass constructor runs finds popup still null and
        // stores its adapter in pendingAdapter; that field has no initializer, so the value
        // survives until the check below.
        popup = new SpinnerPopupWindow(this, context, attributeset, i);
        // an adapter set before the popup existed is handed over now
        if (pendingAdapter != null) {
            popup.setAdapter(pendingAdapter);
            pendingAdapter = null;
        }
    }

    private DropDownAdapter pendingAdapter;
    private SpinnerPopupWindow popup;
    int pendingSelection = -2;
    SpinnerPopupCallback listener;
    private int gravity = Gravity.CENTER;
    Rect backgroundPadding = new Rect();
    private Runnable selectionUpdater = new SpinnerHintRunnable(this);
    /**
     * Starts at -1, so the first layout with a real selection counts as a change and notifies the
     * listener.
     */
    private int lastSelectedPosition = -1;

    public final void clearSelection() {
        pendingSelection = -1;
    }

    public final void setDropDownVerticalOffset(int i) {
        popup.setVerticalOffset(i);
    }

    public final void setDropDownSelector(Drawable drawable) {
        popup.setListSelector(drawable);
    }

    public final void setPopupBackground(Drawable drawable) {
        popup.setDivider(drawable);
    }

    public final void setDropDownWidth(int i) {
        popup.setDividerHeight(i);
    }

    public void setAdapter(SpinnerAdapter spinneradapter) {
        super.setAdapter(spinneradapter);
        if (popup != null)
            popup.setAdapter(new DropDownAdapter(spinneradapter));
        else
            pendingAdapter = new DropDownAdapter(spinneradapter);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes an open popup so it does not stay on screen after the spinner leaves its window.
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener onitemclicklistener) {
        throw new RuntimeException("setOnItemClickListener cannot be used with a spinner.");
    }

    public final void setSpinnerListener(SpinnerPopupCallback callback) {
        listener = callback;
    }

    protected void layout(int i, boolean flag) {
        throw new AbstractMethodError();
    }

    protected void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        // The spinner widens to fit its items but never past the limit. Example: measured 200,
        // content 350, limit 300 gives 300.
        if (popup != null && View.MeasureSpec.getMode(i) == View.MeasureSpec.AT_MOST) {
            int width = Math.max(getMeasuredWidth(), measureContentWidth(getAdapter(), getBackground()));
            setMeasuredDimension(Math.min(width, View.MeasureSpec.getSize(i)), getMeasuredHeight());
        }
    }

    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        i = getSelectedItemPosition();
        // Compared against the last reported position, so a layout that keeps the same selection
        // neither posts the hint update nor calls the listener; a change to -1 after an earlier
        // selection calls onNothingSelected.
        if (lastSelectedPosition != i) {
            post(selectionUpdater);
            lastSelectedPosition = i;
            AdapterView.OnItemSelectedListener onitemselectedlistener = getOnItemSelectedListener();
            if (onitemselectedlistener != null) {
                j = getSelectedItemPosition();
                if (j >= 0)
                    onitemselectedlistener.onItemSelected(this, getSelectedView(), j, getAdapter().getItemId(j));
                else
                    onitemselectedlistener.onNothingSelected(this);
            }
        }
    }

    public View getSelectedView() {
        // Listeners therefore receive the spinner itself as the selected view.
        return this;
    }

    public boolean performClick() {
        // The popup opens only when super.performClick returns false, meaning no click listener
        // handled the click; the click is then reported as handled.
        boolean flag = super.performClick();
        if (!flag) {
            flag = true;
            if (!popup.isShowing())
                popup.show();
        }
        return flag;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        setSelection(i);
        dialoginterface.dismiss();
    }

    // Widest of up to 15 item views around the selection, plus the background padding.
    final int measureContentWidth(SpinnerAdapter spinneradapter, Drawable drawable) {
        int width = 0;
        int result = 0;
        if (spinneradapter != null) {
            int viewType = 0;
            View view = null;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int selected = Math.max(0, getSelectedItemPosition());
            // Example with 40 items and position 30 selected: end is 40 and the start is max(0, 30
            // - (15 - 10)) = 25, so positions 25 to 39 are measured; with 10 items and position 0
            // selected, all 10 are measured.
            int end = Math.min(spinneradapter.getCount(), selected + 15);
            int position = Math.max(0, selected - (15 - (end - selected)));
            while (position < end) {
                int itemViewType = spinneradapter.getItemViewType(position);
                // A convert view is reused only across items of the same view type; when the type
                // changes it is dropped, so getView builds a fresh one.
                if (itemViewType != viewType) {
                    viewType = itemViewType;
                    view = null;
                }
                view = spinneradapter.getView(position, view, this);
                // Views without layout params get WRAP_CONTENT so that measure has params to work
                // from.
                if (view.getLayoutParams() == null)
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.measure(widthSpec, heightSpec);
                width = Math.max(width, view.getMeasuredWidth());
                position++;
            }
            result = width;
            if (drawable != null) {
                // Fills the shared backgroundPadding rectangle, whose left and right insets are
                // then added.
                drawable.getPadding(backgroundPadding);
                result = width + (backgroundPadding.left + backgroundPadding.right);
            }
        }
        return result;
    }
}
