package com.veldania.priritor.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveCollectionListResp;

/**
 * A page of lives: the live list (setSortInfo, optionally of one community), a user's
 * collection (setParams) or another list of the user's at its path (the lives they hold a ticket
 * for, the series they focus). The sort info of the last row shown asks for the page after it;
 * none asks for the first.
 */
public class LiveListRequest extends HttpResponse {
    private boolean collection;
    private String url;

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

    /** Only the lives of this status (0: the lives to come). */
    public void setLiveStatus(int liveStatus) {
        put("liveStatus", liveStatus);
    }

    public void setParams(String userId, JsonObject sortInfo) {
        collection = true;
        put("userId", userId);
        setSortInfo(sortInfo);
    }

    public void setParams(String url, String userId, JsonObject sortInfo) {
        this.url = url;
        put("userId", userId);
        setSortInfo(sortInfo);
    }

    @Override
    public String getUrl() {
        return url != null ? url : collection ? ApiUrls.COLLECTION_LIST : ApiUrls.LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return collection ? LiveCollectionListResp.class : LiveValueBean.class;
    }
}
