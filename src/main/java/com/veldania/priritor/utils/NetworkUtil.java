package com.veldania.priritor.utils;

import app.util.Base64;

/**
 * Network helpers: bytes encoded for a request parameter.
 */
public final class NetworkUtil {
	public static String encode(byte[] bytes) {
		return Base64.encode(bytes);
	}
}
