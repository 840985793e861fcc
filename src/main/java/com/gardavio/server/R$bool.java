/*
 * Holds two int identifiers for the boolean resources whose names carry the ga_ prefix.
 */
package com.gardavio.server;

public final class R$bool {
	public static final int ga_autoActivityTracking = 0x7f050000;
	public static final int ga_reportUncaughtExceptions = 0x7f050001;
}
