package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.model.LiveUserInfo;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * The outcome of sending a gift (status 1 sent), with the gift and the sender's balance.
 */
public class LiveGiftRewordStatus extends BaseResponse {
    private int status;
    private GiftInfo giftInfo;
    private LiveUserInfo userInfo;

    public LiveGiftRewordStatus(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public int getStatus() {
        return status;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public LiveUserInfo getUserInfo() {
        return userInfo;
    }
}
