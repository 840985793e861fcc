/*
 * Completes the panel flip. When the scan panel's turn to edge-on ends, it hides the scan panel
 * and shows the result panel. It then turns the result panel from 270 to 360 degrees in 500 ms, so
 * the panel comes in from edge-on to face the viewer.
 */
package com.zentevio.tv.extensions.memorycleaner;

import android.view.View;
import android.view.animation.Animation;

import com.zentevio.update.ui.ScreenAdapter;

final class FlipAnimationListener implements Animation.AnimationListener {
	final MemoryCleanerActivity activity;
	
	FlipAnimationListener(MemoryCleanerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.scanPanel.setVisibility(View.GONE);
		activity.resultPanel.setVisibility(View.VISIBLE);
		Rotate3dAnimation rotateFrom270To360 = new Rotate3dAnimation(270.0F, 360.0F,
				ScreenAdapter.getInstance(activity.getApplicationContext()).scale(150));
		rotateFrom270To360.setDuration(500L);
		rotateFrom270To360.setFillAfter(true);
		activity.resultPanel.startAnimation(rotateFrom270To360);
	}
}
