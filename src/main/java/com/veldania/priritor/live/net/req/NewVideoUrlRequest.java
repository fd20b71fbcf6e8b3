package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;

/**
 * A new play address for a live whose address failed, with the app version.
 */
public class NewVideoUrlRequest extends HttpResponse {
    public NewVideoUrlRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
    }

    public void setParams(String url, String version) {
        put("url", url);
        put("version", version);
    }

    @Override
    public String getUrl() {
        return ApiUrls.VIDEO_URL;
    }
}
