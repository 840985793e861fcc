package com.zentevio.tv.extensions.memorycleaner;

import com.zentevio.update.ui.ScreenAdapter;

/**
 * Turns the scan panel edge-on (0 to 90 degrees) in 500 ms. MSG_SHOW_RESULT fills in the result as
 * the turn ends.
 */
final class MemoryDoneListener implements ProgressDoneListener {

	final MemoryCleanerActivity activity;

	MemoryDoneListener(MemoryCleanerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		Rotate3dAnimation animation = new Rotate3dAnimation(0.0F, 90.0F, ScreenAdapter.getInstance(
				activity.getApplicationContext()).scale(150));
		animation.setDuration(500L);
		animation.setFillAfter(true);
		animation.setAnimationListener(activity.flipListener);
		activity.handler.sendEmptyMessageDelayed(MemoryCleanerActivity.MSG_SHOW_RESULT, 500L);
		activity.scanPanel.startAnimation(animation);
	}
}
