package com.veldania.priritor.im.util;

import android.text.TextUtils;

import com.zensarix.sdk.im.db.module.Contact;

/**
 * The name a contact is shown by.
 */
public final class ContactNameUtil {
	private ContactNameUtil() {
	}

	/** The remark the user gave the contact, else its nickname. */
	public static String getDisplayName(Contact contact) {
		return TextUtils.isEmpty(contact.getComment_name()) ? contact.getNick_name() : contact.getComment_name();
	}
}
