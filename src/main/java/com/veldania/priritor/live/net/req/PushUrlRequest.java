package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LivePushUrlResp;

/**
 * Where the host pushes a live: the RTMP address, the live and its chat group.
 */
public class PushUrlRequest extends HttpResponse {
    public PushUrlRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String foreshowId) {
        put("userId", userId);
        put("foreshowId", foreshowId);
    }

    @Override
    public String getUrl() {
        return ApiUrls.PUSH_URL;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LivePushUrlResp.class;
    }
}
