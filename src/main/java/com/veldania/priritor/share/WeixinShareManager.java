package com.veldania.priritor.share;

/** The WeChat channel ({@link WechatShare}) under the name the host page uses. */
public final class WeixinShareManager {
	public static WechatShare getInstance() {
		return WechatShare.getInstance();
	}
}
