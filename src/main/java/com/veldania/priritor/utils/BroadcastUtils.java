/*
 * Sends an Intent with action "gone" through LocalBroadcastManager, which reaches only receivers
 * registered for that action inside this app's process.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class BroadcastUtils {
	
	/**
	 * 发送 "gone" 本地广播
	 */
	public static void sendGoneBroadcast(Context context) {
		Intent intent = new Intent("gone");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
}
