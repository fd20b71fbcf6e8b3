package json;

import com.google.gson.Gson;

/**
 * Reads a JSON text as a bean of the given class, with a plain Gson.
 */
public final class JsonUtils {
	private static final Gson GSON = new Gson();

	private JsonUtils() {
	}

	public static <T> T parse(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}
}
