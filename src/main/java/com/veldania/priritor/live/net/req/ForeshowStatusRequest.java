package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * Reports a pushed live's state (with a message) to the server.
 */
public class ForeshowStatusRequest extends HttpResponse {
    public ForeshowStatusRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String foreshowId, int status, String message) {
        put("userId", userId);
        put("foreshowId", foreshowId);
        put("status", status);
        put("message", message);
    }

    @Override
    public String getUrl() {
        return ApiUrls.FORESHOW_STATUS;
    }
}
