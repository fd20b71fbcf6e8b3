package com.veldania.priritor.share;

/** The QQ channel ({@link QQShareManager}) under the name the video screen uses. */
public final class QqShare {
	public static QQShareManager getInstance() {
		return QQShareManager.getInstance();
	}
}
