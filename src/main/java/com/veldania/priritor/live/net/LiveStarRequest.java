package com.veldania.priritor.live.net;

import com.veldania.priritor.live.model.LiveSortInfo;
import com.veldania.priritor.live.net.req.ApiUrls;

/**
 * A page of a star's lives, after the sort info given (none for the first page); the body's
 * liveList holds them.
 */
public class LiveStarRequest extends HttpResponse {
    public LiveStarRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(long starId, LiveSortInfo sortInfo) {
        put("starId", starId);
        put("sortInfo", sortInfo);
    }

    @Override
    public String getUrl() {
        return ApiUrls.STAR_LIST;
    }
}
