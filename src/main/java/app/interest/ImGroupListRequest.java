/*
 * Fetches a page of group-chat entries: fetchGroupList builds an instance through the private
 * constructor, adds srp_id, token, last_sort_num and psize, then executes it via
 * HttpClient.getInstance(). getUrl builds on getHostUrl() rather than getApiUrl().
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 请求圈组数据
 */
public final class ImGroupListRequest extends BaseRequest {

    private ImGroupListRequest(int netId, HttpCallback callback) {
        super(19003, callback);
    }

    @Override
    public final String getUrl() {
        return getHostUrl() + "interest/im.group.list.groovy";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public static void fetchGroupList(int id, HttpCallback resp, String srp_id, String token, long last_sort_num, int psize) {
        ImGroupListRequest request = new ImGroupListRequest(19003, resp);
        request.addParam("srp_id", srp_id);
        request.addParam("token", token);
        // The long is sent as decimal text, so 0 becomes "0".
        request.addParam("last_sort_num", String.valueOf(last_sort_num));
        request.addParam("psize", "20");
        HttpClient.getInstance().execute(request);
    }
}
