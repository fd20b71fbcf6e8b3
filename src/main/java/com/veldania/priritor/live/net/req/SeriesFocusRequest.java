package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.LiveSeriesFocusInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * Follows or unfollows a live series.
 */
public class SeriesFocusRequest extends HttpResponse {
    public SeriesFocusRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(long serieId, int forshowType) {
        put("serieId", serieId);
        put("forshowType", forshowType);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SERIES_FOCUS;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveSeriesFocusInfo.class;
    }
}
