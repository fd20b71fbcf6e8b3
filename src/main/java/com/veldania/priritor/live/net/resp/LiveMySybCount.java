package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The user's coin balance.
 */
public class LiveMySybCount extends BaseResponse {
    private float sybCount;

    public LiveMySybCount(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public float getSybCount() {
        return sybCount;
    }
}
