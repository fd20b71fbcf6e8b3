package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * Buys a live series with the user's coins.
 */
public class BuyRequest extends HttpResponse {
    public BuyRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String nickname, String subject, String price, String count, String serieId, String body,
                          String userId, int goodsType, boolean isSale, String appAccount) {
        put("nickname", nickname);
        put("subject", subject);
        put("price", price);
        put("count", count);
        put("serieId", serieId);
        put("body", body);
        put("userId", userId);
        put("goodsType", goodsType);
        put("isSale", isSale);
        put("appAccount", appAccount);
    }

    @Override
    public String getUrl() {
        return ApiUrls.BUY;
    }
}
