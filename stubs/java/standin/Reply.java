// Backend stand-in: builds the reply shape the app's parsers read, {"head":{"status","message"},"body":...}.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Reply {
	private static final Gson GSON = new Gson();

	private Reply() {
	}

	static JsonObject ok(JsonElement body) {
		return shape(200, "ok", body);
	}

	/** A failure the app handles: HTTP 200, a non-200 head status, the message also in body.msg and msg. */
	static JsonObject fail(int status, String message) {
		JsonObject reply = shape(status, message, obj("msg", message));
		reply.addProperty("msg", message);
		return reply;
	}

	private static JsonObject shape(int status, String message, JsonElement body) {
		JsonObject reply = obj("head", obj("status", status, "message", message));
		reply.add("body", body);
		return reply;
	}

	static JsonObject head(JsonObject reply) {
		return reply.getAsJsonObject("head");
	}

	static JsonObject body(JsonObject reply) {
		return reply.getAsJsonObject("body");
	}

	/** A JSON object from key, value pairs; values are turned into JSON as they are. */
	static JsonObject obj(Object... keysAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
		}
		return object;
	}

	/** Thrown by a handler to answer with the failure shape. */
	static final class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;

		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static Failure error(int status, String message) {
		return new Failure(status, message);
	}

	static JsonObject need(JsonObject row, String what) {
		if (row == null) {
			throw error(404, "no such " + what);
		}
		return row;
	}
}
