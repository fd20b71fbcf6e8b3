/*
 * A number passes only if it is exactly eleven digits starting with 1, so null, empty, spaced or
 * country-prefixed input fails.
 */
package com.veldania.priritor.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MobileValidator {
	/**
	 * 验证手机号码格式
	 * 
	 * @return true:格式正确; false:格式有误
	 */
	public static boolean isValidMobile(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		Pattern p = Pattern.compile("^(1)\\d{10}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
