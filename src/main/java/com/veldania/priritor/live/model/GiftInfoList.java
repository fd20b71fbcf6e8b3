package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.List;

/**
 * The gift market's gifts.
 */
public class GiftInfoList extends BaseResponse {
    private List<GiftInfo> list;

    public GiftInfoList(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public List<GiftInfo> getList() {
        return list;
    }
}
