package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * Collects a live (type 1) or removes it from the collection (type 2).
 */
public class CollectRequest extends HttpResponse {
    public CollectRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String foreshowId, int type) {
        put("foreshowId", foreshowId);
        put("type", type);
    }

    @Override
    public String getUrl() {
        return ApiUrls.COLLECT;
    }
}
