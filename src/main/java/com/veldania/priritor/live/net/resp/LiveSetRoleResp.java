package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The outcome of a role change: status 1 done.
 */
public class LiveSetRoleResp extends BaseResponse {
    private int status;

    public LiveSetRoleResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getStatus() {
        return status;
    }
}
