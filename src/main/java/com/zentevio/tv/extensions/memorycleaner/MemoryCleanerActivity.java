/*
 * Shows one memory cleaning pass. The ring first shows the used-memory percent; one second later
 * it spins while background processes are killed. The used percent is then measured again, and the
 * panel flips to show the drop and the freed size before the screen closes. The fields are
 * package-private because the handler and listeners created in the field initializers read and
 * write them. freedBytes and usedRatio first hold the starting available bytes and used ratio, and
 * the tick listener later replaces them with the freed size and the drop.
 */
package com.zentevio.tv.extensions.memorycleaner;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.tv.BaseActivity;
import com.zentevio.tv.R;
import com.zentevio.tv.device.LayoutAdapter;
import com.zentevio.update.ui.ScreenAdapter;

public class MemoryCleanerActivity extends BaseActivity {
	FrameLayout scanPanel;
	FrameLayout resultPanel;
	ProgressNumberView progressView;
	private LinearLayout summaryLayout;
	private TextView titleText;
	TextView statusText;
	private TextView scanLabel;
	TextView percentText;
	private TextView unitLabel;
	TextView sizeText;
	private ImageView iconView;
	long freedBytes;
	float usedRatio;
	MemoryManager memoryManager;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ScreenAdapter.getInstance(this);
		setContentView(R.layout.activity_memory_cleaner);
		this.progressView = (ProgressNumberView) findViewById(R.id.progress_number_view);
		this.scanPanel = (FrameLayout) findViewById(R.id.scan_panel);
		this.resultPanel = (FrameLayout) findViewById(R.id.result_panel);
		this.summaryLayout = (LinearLayout) findViewById(R.id.summary_layout);
		this.scanLabel = (TextView) findViewById(R.id.scan_label);
		this.percentText = (TextView) findViewById(R.id.percent_textview);
		this.unitLabel = (TextView) findViewById(R.id.memory_unit_Label);
		this.sizeText = (TextView) findViewById(R.id.size_textview);
		this.iconView = (ImageView) findViewById(R.id.icon_imageview);
		this.titleText = (TextView) findViewById(R.id.title_textview);
		this.statusText = (TextView) findViewById(R.id.status_textview);

		// freedBytes starts as the bytes available before cleaning, and the tick listener
		// subtracts this baseline from the later figure.
		long[] memoryInfo = new long[2];
		this.usedRatio = computeUsedRatio(memoryInfo);
		this.freedBytes = memoryInfo[0];

		// With a null listener, the done callback that setProgress posts does nothing, so this
		// first display starts no flip.
		this.progressView.setProgress((int) (this.usedRatio * 100F), false, null);
		// MSG_UPDATE starts the spin and the process killing one second after the screen appears.
		this.handler.sendEmptyMessageDelayed(MSG_UPDATE, 1000L);
		LayoutAdapter.adaptView(this.scanPanel, true);
		LayoutAdapter.adaptView(this.resultPanel, true);
	}

	/**
	 * Creates the MemoryManager on first use, so the tick listener's later call reuses it. For
	 * example, 800 MB available of 2000 MB gives 1 - 0.4 = 0.6.
	 */
	final float computeUsedRatio(long[] outMemoryInfo) {
		float usedRatio = 0.0F;
		if (this.memoryManager == null) {
			this.memoryManager = new MemoryManager(this);
		}

		// outMemoryInfo receives the available and the total memory
		if (outMemoryInfo != null) {
			outMemoryInfo[0] = memoryManager.getAvailableMemory();
			outMemoryInfo[1] = memoryManager.totalMemory;
			usedRatio = 1.0F - (float) outMemoryInfo[0] / outMemoryInfo[1];
		} else {
			usedRatio = 1.0F - memoryManager.getAvailableRatio();
		}
		return usedRatio;
	}

	static final int MSG_FINISH = 0;
	static final int MSG_SHOW_RESULT = 1;

	static final int MSG_UPDATE = 2;

	/**
	 * These field initializers run at construction, so the handler and the listeners exist before
	 * onCreate posts MSG_UPDATE.
	 */
	Handler handler = new CleanerHandler(this);
	ProgressTickListener tickListener = new MemoryTickListener(MemoryCleanerActivity.this);
	ProgressDoneListener doneListener = new MemoryDoneListener(MemoryCleanerActivity.this);
	Animation.AnimationListener flipListener = new FlipAnimationListener(MemoryCleanerActivity.this);
}
