package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveSilenceResp;

/**
 * Silences a member in a live room.
 */
public class SilenceRequest extends HttpResponse {
    public SilenceRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String memberUserId, String liveId, String roomNum) {
        put("userId", userId);
        put("memberUserId", memberUserId);
        put("liveId", liveId);
        put("roomNum", roomNum);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SILENCE;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveSilenceResp.class;
    }
}
