package com.veldania.priritor.share;

/** The WeChat channel ({@link WechatShare}) under the name the community screen uses. */
public final class ShareManager {
	public static WechatShare getInstance() {
		return WechatShare.getInstance();
	}
}
