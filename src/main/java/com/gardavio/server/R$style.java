/*
 * Holds int identifiers for three styles: two app themes and theme_dlg.
 */
package com.gardavio.server;

public final class R$style {
	public static final int AppBaseTheme = 0x7f090000;
	public static final int AppTheme = 0x7f090001;
	public static final int theme_dlg = 0x7f090002;
}
