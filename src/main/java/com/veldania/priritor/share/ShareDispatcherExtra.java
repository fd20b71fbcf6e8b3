package com.veldania.priritor.share;

/** The Yixin channel ({@link YixinShare}) under the name the community screen uses. */
public final class ShareDispatcherExtra {
	public static YixinShare getInstance() {
		return YixinShare.getInstance();
	}
}
