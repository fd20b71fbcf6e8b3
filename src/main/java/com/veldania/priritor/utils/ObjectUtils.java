package com.veldania.priritor.utils;

import login.LoginStateCheck;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

public final class ObjectUtils {
	/**
	 * Check if input string is null or empty
	 *
	 */
	public static boolean isEmpty(Object input)
	{
		// Any object whose toString() is empty counts as empty, not only strings.
		return null == input || 0 == input.toString().length();
	}

	/**
	 * Check if input string is not null and not empty
	 *
	 */
	public static boolean isNotEmpty(Object input)
	{
		return !isEmpty(input);
	}

	/** Whether the input's text is a web address (http or https). */
	public static boolean isUrl(Object input)
	{
		return isNotEmpty(input) && input.toString().matches("(?i)https?://\\S+");
	}

	/** The image url with its unsafe characters escaped, as UrlEncoder.encodeUrl gives it. */
	public static String formatImageUrl(String url)
	{
		return UrlEncoder.encodeUrl(url);
	}

	public static String encodeUrl(String url)
	{
		return formatImageUrl(url);
	}

	/** The first length characters of text. */
	public static String truncate(String text, int length)
	{
		return text.length() > length ? text.substring(0, length) : text;
	}

	/** Compares two strings in natural order, null first; 0 when both are equal or both null. */
	public static int compare(String a, String b)
	{
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		return a.compareTo(b);
	}

	/**
	 * 将毫秒时间戳转换为相对时间描述
	 */
	public static String formatTime(String timeStr) {
		String time = "";
		try {
			if(null == timeStr || "".equals(timeStr) || "0".equals(timeStr)) {
				return "";
			}
			if(null == timeStr || "".equals(timeStr)) {
				return time;
			} else {
				boolean isNum = false;
				Pattern pattern = Pattern.compile("[0-9]*");
				// Only digits pass, so negative, signed or decimal input gives "". Digit strings
				// beyond the long range throw and are caught, also giving "".
				isNum = pattern.matcher(timeStr).matches();
				if(isNum) {
					Long data = Long.parseLong(timeStr);
					if(data < 10000) {
						return "";
					}
					// A future timestamp makes diff negative, which falls into the first branch
					// and shows "刚刚".
					float diff = (float)(System.currentTimeMillis() - data) / 1000f;
					int hour = (int) Math.floor(diff / (60f * 60f));
					int mins = ((int)Math.floor(diff / 60f)) % 60;
					if (diff / 60f <= 60f) {
						if (mins <= 1) {
							time = "刚刚";
						} else if(mins == 60){
							time = "59分钟前";
						} else {
							time = mins + "分钟前";
						}
					} else if (hour < 24) {
						if (hour <= 0) {
							time = "2小时前";
						} else {
							hour %= 24;
							time = hour + "小时前";
						}
					} else if (hour < 48) {
						time = "昨天";
					} else {
						time = formatDate(data);
					}
				} else {
					time = "";
				}
			}
		} catch (Exception e) {
		}
		return time;
	}
	
	/** formatTime of a millisecond time. */
	public static String formatTime(long time) {
		return formatTime(String.valueOf(time));
	}

	/**
	 * formatTime(timeStr), or with asDate the date of the millisecond time ("" when not a number).
	 */
	public static String formatTime(String timeStr, boolean asDate) {
		if (!asDate) {
			return formatTime(timeStr);
		}
		try {
			return formatDate(Long.parseLong(timeStr));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** The date of a millisecond time given as a string: {@link #formatTime(String, boolean)} with asDate. */
	public static String formatDate(String timeStr) {
		return formatTime(timeStr, true);
	}

	private static String formatDate(long data) {
		SimpleDateFormat formater = null;
		
		Calendar cal = Calendar.getInstance();
		int currYear = cal.get(Calendar.YEAR);
		cal.setTimeInMillis(data);
		int srcYear = cal.get(Calendar.YEAR);
		
		// Logged-in users see the year only for other years. Others always see the full date.
		if (LoginStateCheck.isLoggedIn()) {
			if(currYear == srcYear) {
				formater = newDateFormat("MM-dd");
			} else {
				formater = newDateFormat("yyyy-MM-dd");
			}
		} else {
			formater = newDateFormat("yyyy-MM-dd");
		}
	
		String time = "";
		try {
			time = formater.format(data);
		} catch (Exception e) {
			return time;
		}
		return time;
	}
	
	private static SimpleDateFormat newDateFormat(String format) {
		// A new formatter per call means no SimpleDateFormat is shared between threads.
		return new SimpleDateFormat(format);
	}
}
