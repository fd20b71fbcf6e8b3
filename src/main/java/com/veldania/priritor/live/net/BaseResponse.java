package com.veldania.priritor.live.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A live server reply, {"head":{"status":200,"message":...,"hasMore":...},"body":...}. Typed
 * replies extend it; their fields are read from the body.
 */
public class BaseResponse implements Serializable, IDontObfuscate {
    private static final long serialVersionUID = 1L;

    private transient JsonObject json;

    public BaseResponse(JsonObject json) {
        this.json = json;
    }

    void setJson(JsonObject json) {
        this.json = json;
    }

    public JsonObject getJson() {
        return json;
    }

    public JsonObject getHead() {
        JsonElement head = json == null ? null : json.get("head");
        return head != null && head.isJsonObject() ? head.getAsJsonObject() : new JsonObject();
    }

    public int getHeadStatus() {
        JsonElement status = getHead().get("status");
        return status != null && status.isJsonPrimitive() ? status.getAsInt() : 0;
    }

    public String getHeadMessage() {
        JsonElement message = getHead().get("message");
        return message != null && message.isJsonPrimitive() ? message.getAsString() : "";
    }

    public JsonElement getBodyElement() {
        return json == null ? null : json.get("body");
    }

    public JsonObject getBodyJsonObject() {
        JsonElement body = getBodyElement();
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
    }

    /** Whether another page follows: the head's hasMore, or the body's. */
    public boolean isHasMore() {
        JsonElement more = getHead().get("hasMore");
        JsonObject body = getBodyJsonObject();
        if (more == null && body != null) {
            more = body.get("hasMore");
        }
        return more != null && more.isJsonPrimitive() && more.getAsBoolean();
    }
}
