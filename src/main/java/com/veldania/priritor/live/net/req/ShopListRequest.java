package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveShopListResp;

/**
 * The goods of a host's shop shown in a live.
 */
public class ShopListRequest extends HttpResponse {
    public ShopListRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String hostId, String shopId, String liveId) {
        put("hostId", hostId);
        put("shopId", shopId);
        put("liveId", liveId);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SHOP_LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveShopListResp.class;
    }
}
