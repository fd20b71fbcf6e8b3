package com.veldania.priritor.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.veldania.priritor.R;

import sharing.ShareContent;

/** The copy-link channel: puts the shared URL on the clipboard and says so. */
public final class LinkShare {
	private static final LinkShare INSTANCE = new LinkShare();

	public static LinkShare getInstance() {
		return INSTANCE;
	}

	public void share(Context context, ShareContent content) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), content.getUrl()));
		Toast.makeText(context, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
	}
}
