/*
 * Fetches one page of up to 20 dynamics of a given type, paged by createTime. The constructor is
 * private, so sendDynamicList is the only entry point. The reply is handed back as the base
 * HttpResponse with no further parsing.
 */
package app.tordatix.request;

import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;

/**
 * <br>Description:动态列表请求
 */
public final class DynamicListRequest extends BaseRequest {
    private DynamicListRequest(int operationType, HttpCallback responseCallback) {
        super(16005, responseCallback);
    }

    @Override
    public final String getUrl() {
        return getHost() + "mcp/gdsj/gdsj.dynamic.list.groovy";
    }

    @Override
    public final int getRequestMethod() {
        // Request method code 0, the same code used by the other list queries in this package.
        return 0;
    }

    /**
     * 发送动态列表请求
     *
     * @param httpCallback
     */
    public static void sendDynamicList(HttpCallback httpCallback, String type, String createTime, String userId) {
        DynamicListRequest request = new DynamicListRequest(16005, httpCallback);
        request.addParam("type", type);
        request.addParam("createTime", createTime);
        request.addParam("count", "20");
        // The user id comes from the caller rather than from AccountManager, so the list is for
        // whichever user the caller names.
        request.addParam("userId", userId);
        HttpClient.getInstance().send(request);
    }

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, responseString);
        return response;
    }
}
