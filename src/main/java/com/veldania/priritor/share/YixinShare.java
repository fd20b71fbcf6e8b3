package com.veldania.priritor.share;

import android.content.Context;

import com.veldania.priritor.R;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import sharing.ShareContent;

/** The Yixin channel: sends the content as a web page to a Yixin chat. */
public final class YixinShare {
	private static final YixinShare INSTANCE = new YixinShare();

	public static YixinShare getInstance() {
		return INSTANCE;
	}

	public void share(Context context, ShareContent content) {
		YXMessage message = new YXMessage(new YXWebPageMessageData(content.getUrl()));
		message.title = content.getTitle();
		message.description = content.getContent();
		message.setThumbImage(content.getBitmap());
		SendMessageToYX.Req req = new SendMessageToYX.Req();
		req.message = message;
		YXAPIFactory.createYXAPI(context, context.getString(R.string.YIXIN_APP_ID)).sendRequest(req);
	}
}
