package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.CheckMeetLivePasswordResp;

/**
 * Checks the password of a meeting live; a right one gives the key to enter it.
 */
public class MeetPasswordRequest extends HttpResponse {
    public MeetPasswordRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String foreshowId, String password) {
        put("foreshowId", foreshowId);
        put("password", password);
    }

    @Override
    public String getUrl() {
        return ApiUrls.MEET_PASSWORD;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return CheckMeetLivePasswordResp.class;
    }
}
