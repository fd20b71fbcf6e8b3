package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveUserInfoResp;

/**
 * A member card: a member's role and counts in a live, and the viewer's own role.
 */
public class UserInfoRequest extends HttpResponse {
    public UserInfoRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String memberUserId, String liveId) {
        put("userId", userId);
        put("memberUserId", memberUserId);
        put("liveId", liveId);
    }

    @Override
    public String getUrl() {
        return ApiUrls.USER_INFO;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveUserInfoResp.class;
    }
}
