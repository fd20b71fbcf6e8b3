package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveSearchResultResp;

/**
 * The lives and series whose title holds the keyword.
 */
public class LiveSearchRequest extends HttpResponse {
    public LiveSearchRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String keyword) {
        put("userId", userId);
        put("keyword", keyword);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SEARCH;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveSearchResultResp.class;
    }
}
