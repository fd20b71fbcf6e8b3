package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.MineListResp;

/**
 * The entries of the live "mine" menu.
 */
public class MineListRequest extends HttpResponse {
    public MineListRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.MINE_LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return MineListResp.class;
    }
}
