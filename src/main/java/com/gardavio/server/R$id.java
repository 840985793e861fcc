/*
 * Holds int identifiers for views, declared alphabetically but numbered by group. The lowest
 * values go to the connection status, QR code, home button, network and hint views, then title,
 * content and the two buttons, then the clean_ views, and last the download dialog views.
 */
package com.gardavio.server;

public final class R$id {
	/**
	 * btn_positive has the lower value, 0x7f0a0007, even though btn_negative is declared first.
	 */
	public static final int btn_negative = 0x7f0a0008;
	public static final int btn_positive = 0x7f0a0007;
	public static final int clean_container = 0x7f0a0009;
	public static final int clean_detail_container = 0x7f0a000c;
	public static final int clean_detail_text_container = 0x7f0a000d;
	public static final int clean_detail_txt = 0x7f0a0013;
	public static final int clean_free_mem_content = 0x7f0a0012;
	public static final int clean_free_mem_title = 0x7f0a0011;
	public static final int clean_rotate_number = 0x7f0a000a;
	public static final int clean_speed_up_content = 0x7f0a000f;
	public static final int clean_speed_up_title = 0x7f0a000e;
	public static final int clean_spreateLine = 0x7f0a0010;
	public static final int clean_txt = 0x7f0a000b;
	public static final int connection_status = 0x7f0a0000;
	public static final int content = 0x7f0a0006;
	public static final int hint = 0x7f0a0004;
	public static final int home_btn = 0x7f0a0002;
	public static final int network = 0x7f0a0003;
	public static final int qrcode = 0x7f0a0001;
	/**
	 * These dialog view ids are numbered from the title at 0x7f0a0014 up to the progress bar at
	 * 0x7f0a001f.
	 */
	public static final int shafa_adv_dialog_app_name = 0x7f0a0017;
	public static final int shafa_adv_dialog_cancel_btn = 0x7f0a001b;
	public static final int shafa_adv_dialog_content = 0x7f0a0018;
	public static final int shafa_adv_dialog_content_linear = 0x7f0a0015;
	public static final int shafa_adv_dialog_download_btn = 0x7f0a001a;
	public static final int shafa_adv_dialog_icon = 0x7f0a0016;
	public static final int shafa_adv_dialog_operation_linear = 0x7f0a0019;
	public static final int shafa_adv_dialog_progress_bar = 0x7f0a001f;
	public static final int shafa_adv_dialog_progress_current = 0x7f0a001d;
	public static final int shafa_adv_dialog_progress_linear = 0x7f0a001c;
	public static final int shafa_adv_dialog_progress_total = 0x7f0a001e;
	public static final int shafa_adv_dialog_title = 0x7f0a0014;
	public static final int title = 0x7f0a0005;
}
