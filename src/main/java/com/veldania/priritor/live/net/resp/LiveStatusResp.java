package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The outcome of a follow change: status 1 done.
 */
public class LiveStatusResp extends BaseResponse {
    private int status;

    public LiveStatusResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getStatus() {
        return status;
    }
}
