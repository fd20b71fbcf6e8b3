package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The outcome of a meeting password: status 1 right, with the key to enter.
 */
public class CheckMeetLivePasswordResp extends BaseResponse {
    private int status;
    private String key;

    public CheckMeetLivePasswordResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }
}
