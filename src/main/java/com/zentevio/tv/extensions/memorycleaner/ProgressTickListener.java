/*
 * ProgressNumberView runs this callback 2500 ms after startSpinning begins.
 */
package com.zentevio.tv.extensions.memorycleaner;

public interface ProgressTickListener {
	void onTick();
}
