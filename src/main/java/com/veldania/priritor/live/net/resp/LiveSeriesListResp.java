package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveSerieInfo;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.List;

/**
 * A series with a page of its lives.
 */
public class LiveSeriesListResp extends BaseResponse {
    private LiveSerieInfo liveSerieInfo;
    private List<BaseDelegatedMod> liveList;

    public LiveSeriesListResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public LiveSerieInfo getLiveSerieInfo() {
        return liveSerieInfo;
    }

    public List<BaseDelegatedMod> getLiveList() {
        return liveList;
    }
}
