/*
 * Holds one int constant, the resource identifier for the default_names array.
 */
package com.gardavio.server;

public final class R$array {
	public static final int default_names = 0x7f080000;
}
