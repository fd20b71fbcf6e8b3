package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.GiftInfoList;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * The gifts of the gift market.
 */
public class LiveGetGiftInfosRequest extends HttpResponse {
    public LiveGetGiftInfosRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.GIFT_LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return GiftInfoList.class;
    }
}
