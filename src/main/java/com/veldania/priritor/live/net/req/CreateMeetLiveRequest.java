package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.LiveMeetingPublishInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.resp.CreateMeetLiveResp;

/**
 * Creates the user's meeting live to come from what the publish screen collected.
 */
public class CreateMeetLiveRequest extends HttpResponse {
    public CreateMeetLiveRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String userId, LiveMeetingPublishInfo info) {
        put("userId", userId);
        put("title", info.getTitle());
        put("brief", info.getBrief());
        put("beginTime", info.getBeginTime());
        put("limitType", info.getLimitType());
        put("ticketPrice", info.getTicketPrice());
        put("livePassword", info.getLivePassword());
        put("foreshowType", info.getForeshowType());
    }

    @Override
    public String getUrl() {
        return ApiUrls.MEET_CREATE;
    }

    @Override
    protected Class<? extends BaseResponse> getResponseClass() {
        return CreateMeetLiveResp.class;
    }
}
