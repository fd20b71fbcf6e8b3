package com.veldania.priritor.share;

import android.content.Context;

import sharing.ShareContent;

/** The copy-link channel ({@link LinkShare}) under the name the community screen uses. */
public final class ShareWebHelper {
	/** The link channel needs no set-up; the screen calls this before sharing. */
	public static void init() {
	}

	public static void share(Context context, ShareContent content) {
		LinkShare.getInstance().share(context, content);
	}
}
