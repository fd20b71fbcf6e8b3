package com.veldania.priritor.im.util;

import com.zensarix.sdk.im.db.module.Contact;

import java.util.Comparator;
import java.util.Locale;

import pinyin.PinyinUtils;

/**
 * Orders contacts A to Z by the pinyin of their names.
 */
public final class ContactComparator implements Comparator<Contact> {
	@Override
	public int compare(Contact first, Contact second) {
		return key(first).compareTo(key(second));
	}

	private static String key(Contact contact) {
		return PinyinUtils.getPinyin(contact.getNick_name()).toUpperCase(Locale.CHINA);
	}
}
