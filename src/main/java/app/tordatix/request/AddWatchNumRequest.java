/*
 * Tells the web API that a video was watched; addVideoId supplies the video id before the request
 * is sent.
 */
package app.tordatix.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 添加观看次数
 */
public final class AddWatchNumRequest extends BaseRequest {
    public AddWatchNumRequest(int operationType, HttpCallback responseCallback) {
        super(16012, responseCallback);
    }

    public String url = getWebApiHost() + "WebApi/addWatchNum";

    @Override
    public final String getUrl() {
        return url;
    }

    public final void addVideoId(String videoId) {
        addParam("videoId", videoId);
    }
}
