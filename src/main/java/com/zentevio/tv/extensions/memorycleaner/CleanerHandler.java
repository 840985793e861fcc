/*
 * Runs the cleaning screen's timed steps on the thread that created it, keyed by the activity's
 * message codes. MSG_UPDATE starts the ring spin and kills background processes. MSG_SHOW_RESULT
 * writes the percent and freed size into the result panel and queues MSG_FINISH, and MSG_FINISH
 * closes the activity. Each case reads the activity's package-private views and fields directly,
 * so onCreate and the tick listener must have set them before the message arrives.
 */
package com.zentevio.tv.extensions.memorycleaner;

import android.os.Handler;
import android.os.Message;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import com.zentevio.tv.R;
import com.zentevio.update.ui.ScreenAdapter;

final class CleanerHandler extends Handler {
	final MemoryCleanerActivity activity;

	CleanerHandler(MemoryCleanerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case MemoryCleanerActivity.MSG_UPDATE:
			this.activity.progressView.startSpinning(this.activity.tickListener);
			if (this.activity.memoryManager != null) {
				this.activity.memoryManager.killBackgroundApps();
			}
			break;
		case MemoryCleanerActivity.MSG_SHOW_RESULT:
			// By now usedRatio holds the drop in used memory set by the tick listener, and the
			// cast truncates, so 0.057 shows as "5%".
			this.activity.percentText.setText(new StringBuilder(
					String.valueOf((int) (this.activity.usedRatio * 100.0F))).append("%")
					.toString());
			String size = Formatter.formatShortFileSize(this.activity.getApplicationContext(), this.activity.freedBytes);
			this.activity.sizeText.setText(size);
			Drawable drawable = this.activity.getResources()
					.getDrawable(R.drawable.file_clear_done);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set first to
			// a square of 28 scaled pixels.
			drawable.setBounds(
					new Rect(
							0,
							0,
							ScreenAdapter
									.getInstance(this.activity.getApplicationContext()).scale(28),
							ScreenAdapter
									.getInstance(this.activity.getApplicationContext()).scale(28)));
			this.activity.statusText.setCompoundDrawables(drawable, null, null, null);
			this.activity.statusText.setText(R.string.clean_completed);
			this.activity.statusText.setCompoundDrawablePadding(ScreenAdapter.getInstance(
					this.activity.getApplicationContext()).scale(8));

			// close the screen shortly after showing the result
			this.activity.handler.removeMessages(MemoryCleanerActivity.MSG_FINISH);
			// The removal just above means at most one MSG_FINISH stays queued, and it fires 2000
			// ms after the result appears.
			this.activity.handler.sendEmptyMessageDelayed(MemoryCleanerActivity.MSG_FINISH, 2000L);
			break;
		case MemoryCleanerActivity.MSG_FINISH:
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
