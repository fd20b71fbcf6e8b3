package com.veldania.priritor.share;

/** The Weibo channel ({@link WeiboShare}) under the name the community screen uses. */
public final class ShareDispatcher {
	public static WeiboShare getInstance() {
		return WeiboShare.getInstance();
	}
}
