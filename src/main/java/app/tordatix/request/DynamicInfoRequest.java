/*
 * Loads data for the video play page; addVideoParams adds the video id and the current user's id
 * before the request is sent.
 */
package app.tordatix.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 视频播放页请求
 */
public final class DynamicInfoRequest extends BaseRequest {
    public DynamicInfoRequest(int operationType, HttpCallback responseCallback) {
        super(16014, responseCallback);
    }

    public String url = getHost() + "mcp/gdsj/gdsj.dynamic.info.groovy";

    @Override
    public final String getUrl() {
        return url;
    }

    public final void addVideoParams(String videoId) {
        addParam("videoId", videoId);
        addParam("userId", AccountManager.getInstance().getUserId());
    }
}
