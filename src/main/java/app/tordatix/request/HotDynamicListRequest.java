/*
 * Fetches one page of popular dynamics for the logged-in user. addHotParams sets the createTime
 * cursor, a page size of 20 and the user id. The reply passes through unchanged as the base
 * HttpResponse.
 */
package app.tordatix.request;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * 热门动态列表
 */
public final class HotDynamicListRequest extends BaseRequest {
    public HotDynamicListRequest(int operationType, HttpCallback responseCallback) {
        super(16008, responseCallback);
    }

    public final void addHotParams(String createTime) {
        addParam("createTime", createTime);
        addParam("count", "20");
        addParam("userId", AccountManager.getInstance().getUserId());
    }

    @Override
    public final String getUrl() {
        // getHost is read on each call here, rather than once at construction as in the classes
        // that keep url in a field.
        return getHost() + "mcp/gdsj/gdsj.dynamic.hots.list.groovy";
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, responseString);
        return response;
    }
}
