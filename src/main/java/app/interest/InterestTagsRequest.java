/*
 * Fetches the header interest tags for one srpId: fetchTags builds an instance through the private
 * constructor, adds the single srpId parameter and executes it via HttpClient.getInstance();
 * getUrl joins getApiUrl() with the endpoint path.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 获取头部兴趣标签请求
 */
public final class InterestTagsRequest extends BaseRequest {

    private InterestTagsRequest(int netId, HttpCallback callback) {
        super(19020, callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return getApiUrl() + "interest/interest.tags.list.groovy";
    }

    public static void fetchTags(int id, HttpCallback resp, String srpid) {
        InterestTagsRequest request = new InterestTagsRequest(19020, resp);
        request.addParam("srpId", srpid);
        HttpClient.getInstance().execute(request);
    }
}
