package com.veldania.priritor.live.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.live.model.BaseDelegatedMod;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import render.LiveModelDeserializer;

/**
 * The base of every live request: its id (handed back to the callback), its path and JSON
 * parameters, and the parsed reply once it came. LiveApiClient sends it.
 */
public abstract class HttpResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Reads replies; list items are mapped to their model class by viewType. */
    protected static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(BaseDelegatedMod.class, new LiveModelDeserializer()).create();

    private final int requestId;
    private final transient HttpCallback callback;
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
    private BaseResponse response;

    public HttpResponse(int requestId, HttpCallback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    /** The path on the server, relative to its host. */
    public abstract String getUrl();

    /** The class the body is read into; a plain BaseResponse unless a request says otherwise. */
    protected Class<? extends BaseResponse> getResponseClass() {
        return BaseResponse.class;
    }

    protected void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getRequestJson() {
        return GSON.toJson(params);
    }

    /** Parses the reply text; a head status other than 200 throws with the reply. */
    public BaseResponse parseResponse(String text) throws ApiException {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        BaseResponse reply = new BaseResponse(json);
        if (reply.getHeadStatus() != 200) {
            throw new ApiException(reply);
        }
        Class<? extends BaseResponse> type = getResponseClass();
        if (type != BaseResponse.class) {
            JsonElement body = reply.getBodyElement();
            reply = GSON.fromJson(body != null && body.isJsonObject() ? body : new JsonObject(), type);
            reply.setJson(json);
        }
        return reply;
    }

    public void onSuccess(BaseResponse response) {
        this.response = response;
        if (callback != null) {
            callback.onHttpResponse(this);
        }
    }

    /** The failure's reply, an empty one when no reply came. */
    public void onFailure(BaseResponse response) {
        this.response = response != null ? response : new BaseResponse(new JsonObject());
        if (callback != null) {
            callback.onHttpError(this);
        }
    }

    public int getRequestId() {
        return requestId;
    }

    public int getId() {
        return getRequestId();
    }

    public int getCode() {
        return getRequestId();
    }

    public int getType() {
        return getRequestId();
    }

    public int getMethodType() {
        return getRequestId();
    }

    public BaseResponse getResponse() {
        return response;
    }

    public BaseResponse getData() {
        return getResponse();
    }

    public BaseResponse getBaseResponse() {
        return getResponse();
    }
}
