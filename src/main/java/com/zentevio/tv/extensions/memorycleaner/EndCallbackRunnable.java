/*
 * ProgressNumberView posts this to call its current done listener; a null listener is skipped.
 */
package com.zentevio.tv.extensions.memorycleaner;

final class EndCallbackRunnable implements Runnable {
	final ProgressNumberView view;

	EndCallbackRunnable(ProgressNumberView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (view.endListener != null) {
			view.endListener.onDone();
		}
	}
}
