/*
 * Broadcasts "HOME_LIST_DELETE" carrying the given time string so that listeners can drop that
 * entry.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;

public final class HomeListUtil {

	public static final void sendListDelete(Context context,String time){
		Intent intent = new Intent();
		intent.setAction("HOME_LIST_DELETE");
		intent.putExtra("time", time);
		context.sendBroadcast(intent);
	}
}
