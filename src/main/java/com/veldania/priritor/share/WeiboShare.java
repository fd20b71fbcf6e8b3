package com.veldania.priritor.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import sharing.ShareContent;

/** The Weibo channel: posts the title with the link, and the picture, through the Weibo app. */
public final class WeiboShare {
	private static final WeiboShare INSTANCE = new WeiboShare();

	public static WeiboShare getInstance() {
		return INSTANCE;
	}

	public void share(Activity activity, ShareContent content) {
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = new TextObject();
		message.textObject.text = content.getTitle() + " " + content.getUrl();
		message.imageObject = new ImageObject();
		message.imageObject.setImageObject(content.getBitmap());
		new WbShareHandler(activity).shareMessage(message, false);
	}
}
