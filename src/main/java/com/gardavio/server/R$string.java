/*
 * Holds int identifiers for string resources: dialog button labels, connection states and hints,
 * home screen help text, plugin install prompts, update dialog text, memory-cleaner labels and an
 * exit toast. The values do not follow the declaration order; ga_trackingId holds the lowest value
 * in the block.
 */
package com.gardavio.server;

public final class R$string {
	public static final int app_name = 0x7f040001;
	public static final int cancel = 0x7f040003;
	public static final int confirm = 0x7f040002;
	public static final int connected = 0x7f040006;
	public static final int extension_memorycleaner = 0x7f040016;
	public static final int extension_memorycleaner_cleaning = 0x7f040017;
	public static final int extension_memorycleaner_finish = 0x7f040018;
	/**
	 * extension memorycleaner
	 */
	public static final int extension_memorycleaner_free_mem = 0x7f04001a;
	/**
	 * speed_up takes 0x7f040019, one below free_mem, although it is declared after it.
	 */
	public static final int extension_memorycleaner_speed_up = 0x7f040019;
	public static final int ga_trackingId = 0x7f040000;
	public static final int hint_on_connected = 0x7f04000e;
	public static final int hint_on_disconnected = 0x7f04000f;
	public static final int home_help_discover = 0x7f040009;
	public static final int home_help_qrcode = 0x7f040007;
	public static final int home_help_qrcode_hint = 0x7f040008;
	public static final int home_hint_qqgroup = 0x7f04000b;
	public static final int home_hint_version = 0x7f04000c;
	public static final int home_hint_website = 0x7f04000a;
	public static final int install = 0x7f040004;
	public static final int install_plugin_hint = 0x7f040015;
	public static final int install_plugin_title = 0x7f040014;
	/**
	 * By value, the four update strings run title, confirm, cancel and then download.
	 */
	public static final int fenvolin_update_cancel_button_content_string = 0x7f040012;
	public static final int fenvolin_update_confirm_button_content_string = 0x7f040011;
	public static final int fenvolin_update_download_content_string = 0x7f040013;
	public static final int fenvolin_update_title_content_string = 0x7f040010;
	public static final int not_connected = 0x7f040005;
	public static final int toast_exit = 0x7f04000d;
}
