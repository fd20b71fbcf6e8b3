package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.LiveSortInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.LiveMyReviewListResp;

/**
 * A page of the user's past lives, after the sort info given (none for the first page).
 */
public class ReviewListRequest extends HttpResponse {
    public ReviewListRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, LiveSortInfo sortInfo) {
        put("userId", userId);
        put("sortInfo", sortInfo);
    }

    @Override
    public String getUrl() {
        return ApiUrls.REVIEW_LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveMyReviewListResp.class;
    }
}
