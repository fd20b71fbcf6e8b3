package com.veldania.priritor.league.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * Copies a JSON object's values into the public String fields of the same names.
 */
public final class LiveHttpListener {

	private LiveHttpListener() {
	}

	/** Keys without a matching public String field are skipped. */
	public static void fillFromJson(JSONObject json, Object target) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				Field field = target.getClass().getField(key);
				if (field.getType() == String.class) {
					field.set(target, json.optString(key));
				}
			} catch (NoSuchFieldException | IllegalAccessException e) {
				// not a field of the target
			}
		}
	}
}
