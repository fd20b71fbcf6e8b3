package com.veldania.priritor.live.net.req;

import android.content.Context;

import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

import app.live.ui.LiveApiClient;

/**
 * Turns the start reminder of a forecast live on (reserve) or off (cancelReserve) for the user,
 * and sends it.
 */
public class ForeshowRequest extends HttpResponse {
    public ForeshowRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String foreshowId, int remind) {
        put("userId", userId);
        put("foreshowId", foreshowId);
        put("remind", remind);
    }

    @Override
    public String getUrl() {
        return ApiUrls.REMIND;
    }

    public static void reserve(Context context, int requestId, HttpCallback callback, String foreshowId) {
        send(context, requestId, callback, foreshowId, 1);
    }

    public static void cancelReserve(Context context, int requestId, HttpCallback callback, String foreshowId) {
        send(context, requestId, callback, foreshowId, 0);
    }

    public static void setRemind(Context context, int requestId, HttpCallback callback, String foreshowId) {
        reserve(context, requestId, callback, foreshowId);
    }

    public static void cancelRemind(Context context, int requestId, HttpCallback callback, String foreshowId) {
        cancelReserve(context, requestId, callback, foreshowId);
    }

    public static void subscribe(Context context, int requestId, HttpCallback callback, String foreshowId) {
        reserve(context, requestId, callback, foreshowId);
    }

    public static void unsubscribe(Context context, int requestId, HttpCallback callback, String foreshowId) {
        cancelReserve(context, requestId, callback, foreshowId);
    }

    private static void send(Context context, int requestId, HttpCallback callback, String foreshowId, int remind) {
        ForeshowRequest request = new ForeshowRequest(requestId, callback);
        request.setParams(MySelfInfo.getInstance().getId(), foreshowId, remind);
        LiveApiClient.getInstance().sendRequest(context, request);
    }
}
