// Backend stand-in: one request as the handlers see it: its path, merged parameters, the store and the signed-in user.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

final class Call {
	final String path;
	final Map<String, String> params;
	final Store store;

	Call(String path, Map<String, String> params, Store store) {
		this.path = path;
		this.params = params;
		this.store = store;
	}

	/** A parameter, or null when it is missing or empty. */
	String p(String name) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? null : value;
	}

	String p(String name, String fallback) {
		String value = p(name);
		return value == null ? fallback : value;
	}

	boolean has(String name) {
		return p(name) != null;
	}

	/** A parameter that must be there: a 400 failure otherwise. */
	String need(String name) {
		String value = p(name);
		if (value == null) {
			throw Reply.error(400, "missing " + name.trim());
		}
		return value;
	}

	int num(String name, int fallback) {
		return has(name) ? (int) parse(p(name)) : fallback;
	}

	static double parse(String text) {
		try {
			return text == null ? 0 : Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The user of the token (or login_token) parameter; null without one, 401 for an unknown one. */
	JsonObject user() {
		String token = p("token", p("login_token"));
		if (token == null) {
			return null;
		}
		JsonObject user = store.find("users", "token", token);
		if (user == null) {
			throw Reply.error(401, "invalid token");
		}
		return user;
	}

	/** The signed-in user, 401 when there is none. */
	JsonObject me() {
		JsonObject user = user();
		if (user == null) {
			throw Reply.error(401, "login required");
		}
		return user;
	}

	/** The signed-in user's id, or the first of the given id parameters that is set. */
	String uid(String... idParams) {
		for (String name : idParams) {
			if (has(name)) {
				return p(name);
			}
		}
		return Store.text(me(), "userId");
	}

	/** The user with the given user id, 404 when there is none. */
	JsonObject userById(String userId) {
		return Reply.need(store.find("users", "userId", userId), "user");
	}
}
