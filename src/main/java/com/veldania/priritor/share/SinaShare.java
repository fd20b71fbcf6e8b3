package com.veldania.priritor.share;

/** The Weibo channel ({@link WeiboShare}) under the name the video screen uses. */
public final class SinaShare {
	public static WeiboShare getInstance() {
		return WeiboShare.getInstance();
	}
}
