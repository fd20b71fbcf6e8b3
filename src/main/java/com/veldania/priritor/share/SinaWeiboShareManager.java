package com.veldania.priritor.share;

/** The Weibo channel ({@link WeiboShare}) under the name the host page uses. */
public final class SinaWeiboShareManager {
	public static WeiboShare getInstance() {
		return WeiboShare.getInstance();
	}
}
