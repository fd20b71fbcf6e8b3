/*
 * Fetches a page of up to 20 upvotes keyed by doGoodTime and turns the reply's "upvoteList" into
 * TordatixUpVoteInfoBean objects, the type that TordatixUpVoteAdapter displays. The caller
 * supplies the operation code.
 */
package app.tordatix.request;

import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.tordatix.bean.TordatixUpVoteInfoBean;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 点赞列表
 */
public final class UpVoteListRequest extends BaseRequest {
    public UpVoteListRequest(int operationType, HttpCallback responseCallback) {
        super(operationType, responseCallback);
    }

    public final void addUpVoteParams(String doGoodTime, String url) {
        addParam("doGoodTime", doGoodTime);
        addParam("count", "20");
        // The url argument is sent as a query parameter and is not the endpoint; getUrl decides
        // where the request goes.
        addParam("url", url);
    }

    @Override
    public final String getUrl() {
        return getHost() + "mcp/gdsj/gdsj.upvote.list.groovy";
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, responseString);
        // If "upvoteList" is absent, get returns null and fromJson returns null, so callers can
        // receive null rather than an empty list.
        List<TordatixUpVoteInfoBean> upVoteInfoBeanList =
                gson.fromJson(response.getJsonObject().get("upvoteList"), new TypeToken<ArrayList<TordatixUpVoteInfoBean>>() {}.getType());
        return upVoteInfoBeanList;
    }
}
