package com.veldania.priritor.share;

/** The WeChat channel ({@link WechatShare}) under the name the community tab uses. */
public final class WeixinShare {
	public static WechatShare getInstance() {
		return WechatShare.getInstance();
	}
}
