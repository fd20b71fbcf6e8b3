package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The user's follow state of a series after following or unfollowing it.
 */
public class LiveSeriesFocusInfo extends BaseResponse {
    private int userForeshowStatus;

    public LiveSeriesFocusInfo(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getUserForeshowStatus() {
        return userForeshowStatus;
    }
}
