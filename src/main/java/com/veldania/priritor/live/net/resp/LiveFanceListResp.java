package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.LiveFanceInfo;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.List;

/**
 * A page of the follow or fans list.
 */
public class LiveFanceListResp extends BaseResponse {
    private List<LiveFanceInfo> list;

    public LiveFanceListResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public List<LiveFanceInfo> getList() {
        return list;
    }
}
