package com.veldania.priritor.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A server reply: {"head":{"status":200,"message":...}, "body":{...}}. Some replies carry
 * "code" and "msg" at the root instead; json and data are the root.
 */
public class HttpResponse {
	public final JsonObject json;
	public final JsonObject data;

	public HttpResponse(JsonObject json) {
		this.json = json;
		this.data = json;
	}

	public JsonObject getJson() {
		return json;
	}

	public JsonObject getHead() {
		JsonElement head = json.get("head");
		return head != null && head.isJsonObject() ? head.getAsJsonObject() : new JsonObject();
	}

	public JsonObject getBody() {
		JsonElement body = json.get("body");
		return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
	}

	public JsonObject getJsonObject() {
		return getBody();
	}

	public JsonObject getBodyObject() {
		return getBody();
	}

	/** The body when it is a list. */
	public JsonArray getBodyArray() {
		JsonElement body = json.get("body");
		return body != null && body.isJsonArray() ? body.getAsJsonArray() : null;
	}

	/** The body, whatever its kind: the data part of the reply. */
	public JsonElement getContent() {
		return json.get("body");
	}

	public JsonElement getData() {
		return getContent();
	}

	/** The body when it is text: the order string a pre-order reply hands to Alipay. */
	public String getPayInfo() {
		JsonElement body = json.get("body");
		return body != null && body.isJsonPrimitive() ? body.getAsString() : null;
	}

	public int getStatusCode() {
		JsonElement status = getHead().get("status");
		return status != null && status.isJsonPrimitive() ? status.getAsInt() : 0;
	}

	public int getCode() {
		return getStatusCode();
	}

	public boolean isSuccess() {
		return getStatusCode() == 200;
	}

	public String getMessage() {
		JsonElement message = getHead().get("message");
		if (message == null) {
			message = json.get("msg");
		}
		return message != null && message.isJsonPrimitive() ? message.getAsString() : null;
	}

	/**
	 * A flag of the body, or of the head where the body lacks it ("hasMore").
	 */
	public boolean getBoolean(String key) {
		JsonObject body = getBody();
		JsonElement value = body != null && body.has(key) ? body.get(key) : getHead().get(key);
		return value != null && value.isJsonPrimitive() && value.getAsBoolean();
	}
}
