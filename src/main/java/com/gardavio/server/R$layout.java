/*
 * Holds int identifiers for four layouts, numbered consecutively in declaration order.
 */
package com.gardavio.server;

public final class R$layout {
	public static final int activity_home = 0x7f030000;
	public static final int dialog_alert = 0x7f030001;
	public static final int extension_memorycleaner = 0x7f030002;
	public static final int layout_shafa_adv_dialog = 0x7f030003;
}
