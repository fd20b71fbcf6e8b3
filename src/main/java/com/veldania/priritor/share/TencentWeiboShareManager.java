package com.veldania.priritor.share;

/** Tencent's share channel, which goes through the QQ app ({@link QQShareManager}), under the name the host page uses. */
public final class TencentWeiboShareManager {
	public static QQShareManager getInstance() {
		return QQShareManager.getInstance();
	}
}
