package com.veldania.priritor.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveCollectionListResp;

/**
 * A page of lives: the live list (setSortInfo, optionally of one community) or a user's
 * collection (setParams). The sort info of the last row shown asks for the page after it; none
 * asks for the first.
 */
public class LiveListRequest extends HttpResponse {
    private boolean collection;

    public LiveListRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setSortInfo(JsonObject sortInfo) {
        put("sortInfo", sortInfo);
    }

    public void setSortInfo(JsonObject sortInfo, String srpId) {
        setSortInfo(sortInfo);
        put("srpId", srpId);
    }

    public void setParams(String userId, JsonObject sortInfo) {
        collection = true;
        put("userId", userId);
        setSortInfo(sortInfo);
    }

    @Override
    public String getUrl() {
        return collection ? ApiUrls.COLLECTION_LIST : ApiUrls.LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return collection ? LiveCollectionListResp.class : LiveValueBean.class;
    }
}
