package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * Removes a past live from the user's lives or collection.
 */
public class ReviewDeleteRequest extends HttpResponse {
    public ReviewDeleteRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String liveId, String foreshowId) {
        put("userId", userId);
        put("liveId", liveId);
        put("foreshowId", foreshowId);
    }

    @Override
    public String getUrl() {
        return ApiUrls.REVIEW_DELETE;
    }
}
