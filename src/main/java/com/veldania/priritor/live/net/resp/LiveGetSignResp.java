package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The user's signature for the IM sign-in.
 */
public class LiveGetSignResp extends BaseResponse {
    private String signId;

    public LiveGetSignResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public String getSignId() {
        return signId;
    }
}
