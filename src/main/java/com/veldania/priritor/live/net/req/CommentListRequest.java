package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.LiveRecordCommentListInfos;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * A page of comments on a replay, from a time into it on.
 */
public class CommentListRequest extends HttpResponse {
    public CommentListRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String liveId, String foreshowId, String pageSize, String timeSpan) {
        put("liveId", liveId);
        put("foreshowId", foreshowId);
        put("pageSize", pageSize);
        put("timeSpan", timeSpan);
    }

    @Override
    public String getUrl() {
        return ApiUrls.COMMENT_LIST;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return LiveRecordCommentListInfos.class;
    }
}
