package com.veldania.priritor.share;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

import sharing.ShareContent;

/** The WeChat channel: sends the content as a web page to a WeChat chat, or to Moments. */
public final class WechatShare {
	private static final WechatShare INSTANCE = new WechatShare();

	public static WechatShare getInstance() {
		return INSTANCE;
	}

	public void share(ShareContent content, boolean timeline) {
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(content.getUrl()));
		message.title = content.getTitle();
		message.description = content.getContent();
		message.setThumbImage(content.getBitmap());
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		Context context = MainApplication.getInstance();
		WXAPIFactory.createWXAPI(context, context.getString(R.string.WX_APP_ID)).sendReq(req);
	}
}
