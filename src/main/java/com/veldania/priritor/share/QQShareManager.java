package com.veldania.priritor.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import com.veldania.priritor.R;

import sharing.ShareContent;

/** The QQ channel: hands title, text, link and image URL to the QQ app. */
public final class QQShareManager {
	private static final QQShareManager INSTANCE = new QQShareManager();

	public static QQShareManager getInstance() {
		return INSTANCE;
	}

	public void share(Activity activity, ShareContent content) {
		Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, content.getTitle());
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content.getContent());
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content.getUrl());
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, content.getImageUrl());
		Tencent.createInstance(activity.getString(R.string.QQ_APP_ID), activity).shareToQQ(activity, params);
	}
}
