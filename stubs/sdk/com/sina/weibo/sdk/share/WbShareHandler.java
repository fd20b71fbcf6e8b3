// Stand-in for the Weibo SDK: WbShareHandler, which hands a post to the Weibo app; keeps the last one shared.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
	/** The last post shared through any handler, for a test to read. */
	public static WeiboMultiMessage lastMessage;

	public WbShareHandler(Activity activity) {
	}

	public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
		lastMessage = message;
	}
}
