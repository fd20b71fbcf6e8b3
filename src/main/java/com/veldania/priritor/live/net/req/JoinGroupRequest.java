package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * Joins the user to the interest circle (type 1) or group chat (type 3) of a live's viewers.
 */
public class JoinGroupRequest extends HttpResponse {
    public JoinGroupRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String liveId, String interestId, String lannoVik, String gid, int type) {
        put("userId", userId);
        put("liveId", liveId);
        put("interestId", interestId);
        put("lannoVik", lannoVik);
        put("gid", gid);
        put("type", type);
    }

    @Override
    public String getUrl() {
        return ApiUrls.GROUP_JOIN;
    }
}
