// Stand-in for the Umeng analytics SDK: MobclickAgent, which counts the app's events; it keeps the last event for a test to read and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/** The id of the last event counted. */
	public static String lastEvent;

	public static void onEvent(Context context, String eventId) {
		lastEvent = eventId;
	}
}
