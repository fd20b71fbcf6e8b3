package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.List;

/**
 * A page of the user's past lives.
 */
public class LiveMyReviewListResp extends BaseResponse {
    private List<LiveReviewInfo> liveList;

    public LiveMyReviewListResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public List<LiveReviewInfo> getLiveList() {
        return liveList;
    }
}
