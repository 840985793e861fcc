/*
 * Holds int identifiers for color resources: plain black and plain white, nine shades of each
 * named from 10 to 90 percent, and one text color. The white constants take the lowest values in
 * the block, so the numeric order differs from the order of the declarations.
 */
package com.gardavio.server;

public final class R$color {
	public static final int black = 0x7f070013;
	public static final int black_10pct = 0x7f07000a;
	public static final int black_20pct = 0x7f07000b;
	public static final int black_30pct = 0x7f07000c;
	public static final int black_40pct = 0x7f07000d;
	public static final int black_50pct = 0x7f07000e;
	public static final int black_60pct = 0x7f07000f;
	public static final int black_70pct = 0x7f070010;
	public static final int black_80pct = 0x7f070011;
	public static final int black_90pct = 0x7f070012;
	public static final int home_connection_text_color = 0x7f070014;
	public static final int white = 0x7f070009;
	public static final int white_10pct = 0x7f070000;
	public static final int white_20pct = 0x7f070001;
	public static final int white_30pct = 0x7f070002;
	public static final int white_40pct = 0x7f070003;
	public static final int white_50pct = 0x7f070004;
	public static final int white_60pct = 0x7f070005;
	public static final int white_70pct = 0x7f070006;
	public static final int white_80pct = 0x7f070007;
	public static final int white_90pct = 0x7f070008;
}
