package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveMySybCount;

/**
 * The user's coin balance.
 */
public class MySybCountRequest extends HttpResponse {
    public MySybCountRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    @Override
    public String getUrl() {
        return ApiUrls.BALANCE;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveMySybCount.class;
    }
}
