package com.veldania.priritor.im.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.zensarix.sdk.im.db.module.Group;

import java.util.Locale;

/**
 * Opens IM chats from what the IM broadcasts carry, and marks a search keyword in contact names.
 */
public final class ImIntentHelper {
	private ImIntentHelper() {
	}

	/** Opens the chat of the group given as JSON. */
	public static void handleGroupData(String groupJson, Context context) {
		Group group = new Gson().fromJson(groupJson, Group.class);
		if (group != null) {
			GroupNavigator.openGroupChat(context, group, 0);
		}
	}

	/** Opens the chat with the user of this id. */
	public static void startChat(String userId, Context context) {
		IMChatActivity.invoke(context, 0, Long.parseLong(userId));
	}

	/**
	 * The text with the keyword (upper case) marked where the text contains it; when only the
	 * text's pinyin contains it, the whole text is marked.
	 */
	public static CharSequence highlight(String text, String pinyin, String keyWord) {
		return highlight("", text, pinyin, keyWord);
	}

	/** highlight, after an unmarked prefix. */
	public static CharSequence highlight(String prefix, String text, String pinyin, String keyWord) {
		String shown = prefix + (text == null ? "" : text);
		SpannableString marked = new SpannableString(shown);
		if (TextUtils.isEmpty(keyWord) || text == null) {
			return marked;
		}
		int start = text.toUpperCase(Locale.CHINA).indexOf(keyWord);
		int end = start + keyWord.length();
		if (start < 0) {
			if (pinyin == null || !pinyin.toUpperCase(Locale.CHINA).contains(keyWord)) {
				return marked;
			}
			start = 0;
			end = text.length();
		}
		marked.setSpan(new ForegroundColorSpan(Color.RED), prefix.length() + start, prefix.length() + end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return marked;
	}
}
