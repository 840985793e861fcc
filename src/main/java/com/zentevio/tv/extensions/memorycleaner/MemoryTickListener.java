/*
 * Runs after the spin. It re-measures memory, turns the activity's starting figures into the drop
 * and the freed bytes, then counts the ring up to the new used percent with the done listener
 * attached.
 */
package com.zentevio.tv.extensions.memorycleaner;

import java.util.Random;

final class MemoryTickListener implements ProgressTickListener {
	final MemoryCleanerActivity activity;

	MemoryTickListener(MemoryCleanerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick() {
		float currentUsedRatio = 0.0F;
		long[] memoryInfo = new long[2];
		currentUsedRatio = activity.computeUsedRatio(memoryInfo);
		activity.usedRatio = activity.usedRatio - currentUsedRatio;
		// keep the shown gain above 1% by picking a value between 1% and 10%
		if (activity.usedRatio <= 0.01F) {
			float dropRatio = 0.09F * new Random().nextFloat();
			activity.usedRatio = 0.01F + dropRatio;
			currentUsedRatio -= activity.usedRatio;
		}

		// With 2000 MB total, 800 MB available before and a new ratio of 0.55, this gives 900 -
		// 800 = 100 MB. A negative result is clamped to 0.
		activity.freedBytes = (long) (memoryInfo[1] * (1.0F - currentUsedRatio)) - activity.freedBytes;
		if (activity.freedBytes < 0L) {
			activity.freedBytes = 0L;
		}
		activity.progressView.setProgress((int) (currentUsedRatio * 100F), true, activity.doneListener);
	}
}
