package com.veldania.priritor.share;

import android.content.Context;

import sharing.ShareContent;

/** The copy-link channel ({@link LinkShare}) under the name the community tab uses. */
public final class FriendShare {
	public static LinkShare getInstance() {
		return LinkShare.getInstance();
	}

	public static void share(Context context, ShareContent content) {
		LinkShare.getInstance().share(context, content);
	}
}
