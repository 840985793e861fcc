/*
 * ProgressNumberView runs this callback 500 ms after each setProgress call.
 */
package com.zentevio.tv.extensions.memorycleaner;

public abstract interface ProgressDoneListener {
	void onDone();
}
