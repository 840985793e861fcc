/*
 * Holds int identifiers for drawable resources, numbered consecutively in declaration order from
 * the first value in the block. Many entries come in threes: a base drawable with idle and
 * selected variants, as for the three dropdown item pieces, the home button background and two
 * home icons. Other groups cover the memory-cleaner screen, update dialog and progress bar parts,
 * and a download dialog.
 */
package com.gardavio.server;

public final class R$drawable {
	public static final int background = 0x7f020000;
	public static final int dialog_bg = 0x7f020001;
	public static final int dialog_btn_focused = 0x7f020002;
	public static final int dialog_btn_normal = 0x7f020003;
	/**
	 * dropdown bg
	 */
	public static final int dropdown_item_bg_bottom = 0x7f020004;
	public static final int dropdown_item_bg_bottom_idle = 0x7f020005;
	public static final int dropdown_item_bg_bottom_selected = 0x7f020006;
	/**
	 * The middle and top pieces repeat the bottom piece's pattern of a base drawable followed by
	 * its idle and selected variants, so the nine dropdown values run unbroken.
	 */
	public static final int dropdown_item_bg_middle = 0x7f020007;
	public static final int dropdown_item_bg_middle_idle = 0x7f020008;
	public static final int dropdown_item_bg_middle_selected = 0x7f020009;
	public static final int dropdown_item_bg_top = 0x7f02000a;
	public static final int dropdown_item_bg_top_idle = 0x7f02000b;
	public static final int dropdown_item_bg_top_selected = 0x7f02000c;
	/**
	 * The memory-cleaner drawables pair a rotating image with its own background, alongside a
	 * finish icon and the screen background.
	 */
	public static final int extension_memorycleaner_bg = 0x7f02000d;
	public static final int extension_memorycleaner_ic_finish = 0x7f02000e;
	public static final int extension_memorycleaner_rotate = 0x7f02000f;
	public static final int extension_memorycleaner_rotate_bg = 0x7f020010;
	public static final int home_btn_bg = 0x7f020011;
	public static final int home_btn_bg_idle = 0x7f020012;
	public static final int home_btn_bg_selected = 0x7f020013;
	public static final int home_ic_connection_status = 0x7f020014;
	public static final int home_ic_connection_status_idle = 0x7f020015;
	public static final int home_ic_connection_status_selected = 0x7f020016;
	public static final int home_ic_dropdown = 0x7f020017;
	public static final int home_ic_home = 0x7f020018;
	public static final int home_ic_network_wlan = 0x7f020019;
	public static final int home_ic_network_wlan_idle = 0x7f02001a;
	public static final int home_ic_network_wlan_selected = 0x7f02001b;
	public static final int ic_launcher = 0x7f02001c;
	public static final int ic_qrcode = 0x7f02001d;
	public static final int fenvolin_update_button_bg = 0x7f02001e;
	public static final int fenvolin_update_dialog_bg = 0x7f02001f;
	public static final int fenvolin_update_progress_bg = 0x7f020020;
	/**
	 * The next group covers a dialog's download and cancel buttons, each with a focused variant,
	 * the dialog background, and a progress bar made of a bar, a background and a progress layer.
	 */
	public static final int shafa_adv_cancel_btn = 0x7f020021;
	public static final int shafa_adv_dialog_bg = 0x7f020022;
	public static final int shafa_adv_dialog_cancel_btn = 0x7f020023;
	public static final int shafa_adv_dialog_cancel_focus_btn = 0x7f020024;
	public static final int shafa_adv_dialog_donwload_focus_btn = 0x7f020025;
	public static final int shafa_adv_dialog_download_btn = 0x7f020026;
	public static final int shafa_adv_download_btn = 0x7f020027;
	public static final int shafa_adv_progress_bar = 0x7f020028;
	public static final int shafa_adv_progress_bar_bg = 0x7f020029;
	public static final int shafa_adv_progress_bar_pg = 0x7f02002a;
	public static final int toast_bg = 0x7f02002b;
	public static final int update_button_normal_bg = 0x7f02002c;
	public static final int update_button_selected_bg = 0x7f02002d;
	public static final int update_pb_bg = 0x7f02002e;
	public static final int update_pb_progress = 0x7f02002f;
}
