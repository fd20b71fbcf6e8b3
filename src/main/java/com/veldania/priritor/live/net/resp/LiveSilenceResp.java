package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The outcome of silencing a member: status 1 done.
 */
public class LiveSilenceResp extends BaseResponse {
    private int status;

    public LiveSilenceResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getStatus() {
        return status;
    }
}
