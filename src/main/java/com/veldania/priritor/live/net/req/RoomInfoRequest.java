package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveGetRoomInfo;

/**
 * A room as the user enters it: its host and record (play address, state, pay and trial terms);
 * a password live needs the key its right password got.
 */
public class RoomInfoRequest extends HttpResponse {
    public RoomInfoRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, String foreshowId, String passwordToken) {
        put("userId", userId);
        put("foreshowId", foreshowId);
        put("key", passwordToken);
    }

    @Override
    public String getUrl() {
        return ApiUrls.ROOM_INFO;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveGetRoomInfo.class;
    }
}
