package com.zs.zssdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Static entry points for the statistics SDK; each call is handed straight to AnalyticsCore or
 * DeviceInfo.
 */
public class ZSClickAgent {

	/**
	 * 设置日志发送策略
	 * 
	 * @param policy
	 *            发送策略
	 * @param interval
	 *            发送间隔
	 */
	public static void setLogWithReportPolicy(int policy, int interval) {
		// Both values are stored in static fields, so they apply to every later report in the
		// process.
		AnalyticsCore.reportPolicy = policy;
		AnalyticsCore.reportInterval = interval;
	}

	/**
	 * 引用SDK初始化函数
	 * 
	 * @param context
	 *            为Activity、Service、Object等类引用的Context
	 * @param appVersion
	 *            引用产品的版本号
	 * @param appVersioncode
	 *            引用产品的版本代码
	 */
	public static void init(Context context, String appVersion, String appVersioncode) {
		// appVersion and appVersioncode are accepted here but never passed on.
		if (context != null)
			AnalyticsCore.init(context);
	}

	/**
	 * 引用SDK初始化函数
	 * 
	 * @param context
	 *            为Activity、Service、Object等类引用的Context
	 */
	public static void init(Context context) {
		init(context, null, null);
	}

	/**
	 * 测试服务器上报日志用
	 * 
	 */
	public static void setToTestServer() {
		// Setting this flag makes DataUploader post to its first address instead of the second
		// one.
		AnalyticsCore.useTestServer = true;
	}

	/**
	 * 操作数据运营事件上报函数
	 * 
	 * @param context
	 *            为Activity、Service、Object等类引用的Context
	 * @param eventID
	 *            平台申请的事件ID
	 * @param eventIDValue
	 *            平台申请的事件值 键值对
	 */
	public static void onEvent(Context context, String eventID,
			HashMap<String, String> eventIDValue) {
		AnalyticsCore.reportEvent(context, eventID, eventIDValue);
	}

	/**
	 * 页面浏览上报接口
	 * 
	 * @param context
	 *            为Activity、Service、Object等类引用的Context
	 * @param pageName
	 *            页面的地址名称
	 * @param firstPage
	 *            该页面的来源页面
	 */
	public static void onPageStart(Context context, String pageName,
			String firstPage) {
		if (context != null)
			AnalyticsCore.reportPage(context, pageName, firstPage, "begin");
	}

	/**
	 * 页面浏览上报接口
	 * 
	 * @param context
	 *            为Activity、Service、Object等类引用的Context
	 * @param pageName
	 *            页面的地址名称
	 * @param firstPage
	 *            该页面的来源页面
	 */
	public static void onPageEnd(Context context, String pageName,String firstPage) {
		if (context != null)
			AnalyticsCore.reportPage(context, pageName, firstPage, "end");
	}

	/**
	 * 设置用户ID
	 * 
	 * @param context
	 *            为Activity、Service、Object等类引用的Context
	 * @param userID
	 *            用户ID
	 */
	public static void setUser(Context context, String userID) {
		// The user id is saved before the login report is sent, so that the report can read the
		// new id.
		if (context != null) {
			DeviceInfo.saveUserId(context, userID);
			AnalyticsCore.reportUserLogin(context);
		}
	}
}
