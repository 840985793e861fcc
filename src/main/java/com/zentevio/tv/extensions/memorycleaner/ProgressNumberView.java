/*
 * A ring widget that shows a percent number over a track image and a spinning ring image, added in
 * that order so the number is drawn on top. A Scroller with a linear interpolator serves only as a
 * value animator: computeScroll reads its x as the number and keeps invalidating until the scroll
 * ends. startSpinning and setProgress each post a runnable that reads its listener from a field
 * when it runs, so the listener stored by the latest call is the one invoked.
 */
package com.zentevio.tv.extensions.memorycleaner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zentevio.tv.R;
import com.zentevio.tv.device.LayoutAdapter;

public class ProgressNumberView extends FrameLayout {

	private int currentValue;
	
	private Scroller scroller;

	private Runnable startRunnable;
	private Runnable endRunnable;
	ProgressTickListener startListener;
	ProgressDoneListener endListener;
	private Drawable ringDrawable;
	private ImageView spinnerView;
	private ImageView backgroundView;

	private TextView numberText;
	private RotateAnimation spinAnimation;
	private boolean spinning;

	private boolean counting;

	public ProgressNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.currentValue = 0;
		this.spinning = false;
		this.counting = false;
		this.startRunnable = new StartCallbackRunnable(this);
		this.endRunnable = new EndCallbackRunnable(this);
		this.ringDrawable = getResources().getDrawable(R.drawable.green_circle_progress);
		
		this.spinnerView = new ImageView(context);
		this.spinnerView.setImageDrawable(this.ringDrawable);
		this.spinnerView.setFocusable(false);

		this.backgroundView = new ImageView(context);
		this.backgroundView.setImageResource(R.drawable.progress_track);

		this.numberText = new TextView(context);
		this.numberText.setFocusable(false);
		this.numberText.setGravity(Gravity.CENTER);
		// The scaled size is in raw pixels.
		this.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutAdapter.scaleSize(72));
		this.numberText.setTextColor(Color.WHITE);

		this.scroller = new Scroller(context, new LinearInterpolator());
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(this.backgroundView, layoutParams);
		addView(this.spinnerView, layoutParams);
		addView(this.numberText, layoutParams);
	}

	public final void startSpinning(ProgressTickListener listener) {
		this.spinning = true;
		this.startListener = listener;
		// 0.5 of the view's own size puts the pivot at its centre.
		this.spinAnimation = new RotateAnimation(0.0F, -1440.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.spinAnimation.setDuration(2000L);
		this.spinAnimation.setInterpolator(new AccelerateInterpolator(0.3F));
		// The tick callback fires 2500 ms from now, which is 500 ms after the 2000 ms spin and
		// count-down end.
		postDelayed(this.startRunnable, 2500L);
		this.spinnerView.startAnimation(this.spinAnimation);
		// count the number down to zero while spinning
		this.scroller.startScroll(this.currentValue, 0, -this.currentValue, 0, 2000);
		// The redraw triggers computeScroll, which starts reading values from the scroller.
		invalidate();
	}

	/**
	 * With animate true the number counts from 0 to the target over 500 ms; with false it is shown at
	 * once. In either case the done listener runs 500 ms later, and only the latest post stays
	 * pending.
	 */
	public final void setProgress(int number, boolean animate, ProgressDoneListener listener) {
		this.counting = true;
		this.endListener = listener;
		this.spinAnimation = new RotateAnimation(0.0F, 1440.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.spinAnimation.setDuration(500L);
		removeCallbacks(this.endRunnable);
		postDelayed(this.endRunnable, 500L);
		if (animate) {
			// The count always starts at 0, not at the shown value. After the spin has counted
			// down to 0, a target of 55 counts from 0 to 55 over 500 ms.
			this.scroller.startScroll(0, 0, number, 0, 500);
			invalidate();
		} else {
			// Storing currentValue here makes a later startSpinning count down from this number.
			this.currentValue = number;
			this.numberText.setText(new StringBuilder(String.valueOf(this.currentValue)).append("%").toString());
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset returns true while the scroll runs, and each frame shows the
		// interpolated x. For example, 500 ms into a 2000 ms count-down from 60 shows 45, and
		// invalidate asks for the next frame.
		if (this.scroller.computeScrollOffset()) {
			this.currentValue = this.scroller.getCurrX();
			this.numberText.setText(new StringBuilder(String.valueOf(this.currentValue)).append("%").toString());
			invalidate();
		}else  if(this.counting){
			this.counting = false;
		}
	}
}
