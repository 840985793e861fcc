/*
 * Holds a single int identifier for the integer resource ga_dispatchPeriod.
 */
package com.gardavio.server;

public final class R$integer {
	public static final int ga_dispatchPeriod = 0x7f060000;
}
