package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveGiftRewordStatus;

/**
 * Sends a gift to the host of a live, paid from the user's coins.
 */
public class LiveSendGiftRequest extends HttpResponse {
    public LiveSendGiftRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String hostId, String hostName, String liveId, String appInfo,
                          String token, String giftId, int giftCount, GiftInfo giftInfo) {
        put("userId", userId);
        put("hostId", hostId);
        put("hostName", hostName);
        put("liveId", liveId);
        put("appInfo", appInfo);
        put("token", token);
        put("giftId", giftId);
        put("giftCount", giftCount);
        put("giftInfo", giftInfo);
    }

    @Override
    public String getUrl() {
        return ApiUrls.GIFT_SEND;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveGiftRewordStatus.class;
    }
}
