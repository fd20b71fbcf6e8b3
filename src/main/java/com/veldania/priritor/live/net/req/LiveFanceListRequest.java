package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveFanceListResp;

/**
 * A page of the users a user follows (type 1) or of their fans (type 2), after the row id given.
 */
public class LiveFanceListRequest extends HttpResponse {
    public LiveFanceListRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String lastId, int type) {
        put("userId", userId);
        put("lastId", lastId);
        put("type", type);
    }

    @Override
    public String getUrl() {
        return ApiUrls.FANS_LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveFanceListResp.class;
    }
}
