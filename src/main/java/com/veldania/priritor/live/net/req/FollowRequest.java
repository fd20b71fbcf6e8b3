package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveStatusResp;

/**
 * Follows ("add") or unfollows ("del") a user.
 */
public class FollowRequest extends HttpResponse {
    public FollowRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String followUserId, String operation) {
        put("userId", userId);
        put("followUserId", followUserId);
        put("operation", operation);
    }

    public void setFollowParams(String userId, String followUserId, String operation) {
        setParams(userId, followUserId, operation);
    }

    @Override
    public String getUrl() {
        return ApiUrls.FOLLOW;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveStatusResp.class;
    }
}
