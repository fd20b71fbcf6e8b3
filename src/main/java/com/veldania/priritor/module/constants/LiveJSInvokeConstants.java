/*
 * Integer codes one to five for live actions: the forecast list, booking, the live room page,
 * cancelling a booking and starting a live.
 */
package com.veldania.priritor.module.constants;

public class LiveJSInvokeConstants extends JSInvokeConstants{

	// 直播预告列表
	public static final int LIVE_INVOKE_FORSHOW_LIST = 1;
	// 预约直播
	public static final int LIVE_INVOKE_APPOINTMENT_LIVE = 2;
	// 直播间
	public static final int LIVE_INVOKE_LIVE_JSON_PAGE = 3;
	// 取消预约
	public static final int LIVE_INVOKE_CANCEL_APPOINTMENT_LIVE = 4;
	// 发起直播
	public static final int LIVE_INVOKE_START_LIVE= 5;
}
