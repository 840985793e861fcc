/*
 * ProgressNumberView.startSpinning posts this to call the view's current tick listener; a null
 * listener is skipped.
 */
package com.zentevio.tv.extensions.memorycleaner;

final class StartCallbackRunnable implements Runnable {
	final ProgressNumberView view;

	StartCallbackRunnable(ProgressNumberView view) {
		this.view = view;
	
	}

	@Override
	public final void run() {
		if (view.startListener != null) {
			view.startListener.onTick();
		}
	}
}
