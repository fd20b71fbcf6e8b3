package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveSetRoleResp;

/**
 * Makes a member an admin of a live ("add") or takes it back ("del").
 */
public class SetRoleRequest extends HttpResponse {
    public SetRoleRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String memberUserId, String liveId, String operation) {
        put("userId", userId);
        put("memberUserId", memberUserId);
        put("liveId", liveId);
        put("operation", operation);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SET_ROLE;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveSetRoleResp.class;
    }
}
