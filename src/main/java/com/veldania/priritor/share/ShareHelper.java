package com.veldania.priritor.share;

import android.content.Context;

import com.veldania.priritor.activity.ShareDataLoader;

/** The share dialog ({@link ShareDialog}) under the name the video screen uses. */
public class ShareHelper extends ShareDialog {
	public ShareHelper(Context context, ShareDataLoader loader, String keywordType) {
		super(context, loader, keywordType);
	}
}
