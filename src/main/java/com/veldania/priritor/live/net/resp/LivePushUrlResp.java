package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

/**
 * Where a host pushes a live: the RTMP address, the live and its chat group.
 */
public class LivePushUrlResp extends BaseResponse {
    private String liveId;
    private String chatId;
    private String rtmpUrl;

    public LivePushUrlResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public String getLiveId() {
        return liveId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }
}
