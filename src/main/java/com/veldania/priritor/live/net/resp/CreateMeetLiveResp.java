/*
 * Response to creating a meeting live that adds a foreshowId string to the BaseResponse built from
 * the JsonObject; the id is set only through setForeshowId.
 */
package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

public class CreateMeetLiveResp extends BaseResponse {
    private String foreshowId;

    public CreateMeetLiveResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public String getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(String foreshowId) {
        this.foreshowId = foreshowId;
    }
}
