package com.veldania.juli.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldania.juli.manager.RequestManager;

import java.io.UnsupportedEncodingException;

/**
 * Sends the ad SDK's GET requests on RequestManager's queue; each JSON reply is read with Gson
 * into the class the caller names. A null listener ignores the reply.
 */
public class ConnectUrl {
    private static ConnectUrl instance;
    private final Gson gson = new Gson();

    public static void init(Context context) {
        instance = new ConnectUrl();
    }

    public static ConnectUrl getInstance() {
        return instance;
    }

    public <T> void executeRequest(String url, final Class<T> clazz, final Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        RequestManager.getRequestQueue().add(new Request<T>(Request.Method.GET, url, errorListener) {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JsonParseException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(T response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }
}
