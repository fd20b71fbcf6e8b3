/*
 * Sends a member's interest-list query: fetchList builds an instance through the private
 * constructor, adds token, name and interest_id, and executes it via HttpClient.getInstance().
 * getMethod overrides the base method code with 0.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 请求成员加入的圈子
 */
public final class MemberInterestListRequest extends BaseRequest {

    private MemberInterestListRequest(int netId, HttpCallback callback) {
        super(19019, callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return getApiUrl() + "interest/member.interest.list.groovy";
    }

    /**
     * Nothing is returned; the callback is the only channel for the result.
     */
    public static void fetchList(int id, HttpCallback resp, String token, long interest_id, String name) {
        MemberInterestListRequest request = new MemberInterestListRequest(19019, resp);
        request.addParam("token", token);
        request.addParam("name", name);
        request.addParam("interest_id", String.valueOf(interest_id));
        HttpClient.getInstance().execute(request);
    }
}
