package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.ArrayList;

/**
 * The gift market's gifts.
 */
public class GiftInfoList extends BaseResponse {
    private ArrayList<GiftInfo> list;

    public GiftInfoList(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public ArrayList<GiftInfo> getList() {
        return list;
    }
}
