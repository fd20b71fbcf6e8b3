package com.veldania.priritor.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;

/**
 * A live series with a page of its lives, after the sort info given (none for the first page).
 */
public class SeriesListRequest extends HttpResponse {
    public SeriesListRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(int pageSize, JsonObject sortInfo, long serieId) {
        put("pageSize", pageSize);
        put("sortInfo", sortInfo);
        put("serieId", serieId);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SERIES_LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveSeriesListResp.class;
    }
}
