package com.veldania.priritor.ydypt.activity;

/**
 * The pay check's shared state: the trade number of the order being paid ("" when none), which
 * the pay screens set and the pay result screens read and clear.
 */
public final class CheckPayActivity {
	public static String out_trade_no = "";

	private CheckPayActivity() {
	}
}
