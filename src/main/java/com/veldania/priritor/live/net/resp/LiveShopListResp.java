package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.HostShopInfo;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.ArrayList;

/**
 * The goods of a host's shop.
 */
public class LiveShopListResp extends BaseResponse {
    private ArrayList<HostShopInfo> goodList;

    public LiveShopListResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public ArrayList<HostShopInfo> getGoodList() {
        return goodList;
    }
}
