package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The outcome of removing a member: status 1 done.
 */
public class LiveKickResp extends BaseResponse {
    private int status;

    public LiveKickResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getStatus() {
        return status;
    }
}
