package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveGetSignResp;

/**
 * Asks for the user's signature for the IM sign-in; immediately 1 asks for a fresh one.
 */
public class SignRequest extends HttpResponse {
    public SignRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, int immediately) {
        put("userId", userId);
        put("immediately", immediately);
    }

    public void setUserParams(String userId, int immediately) {
        setParams(userId, immediately);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SIGN;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveGetSignResp.class;
    }
}
