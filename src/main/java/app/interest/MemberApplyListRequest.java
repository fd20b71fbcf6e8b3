/*
 * Fetches one page of membership applications: fetchApplyList builds an instance through the
 * private constructor, adds token, pno and psize, and executes it via HttpClient.getInstance() at
 * once. The callback receives the result, because the request object is never returned.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 申请列表请求
 */
public final class MemberApplyListRequest extends BaseRequest {

    private MemberApplyListRequest(int netId, HttpCallback callback) {
        super(19024, callback);
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return getApiUrl() + "interest/member.interest.apply.list.groovy";
    }

    public static void fetchApplyList(int id, HttpCallback resp, String token, int pno, int psize) {
        MemberApplyListRequest request = new MemberApplyListRequest(19024, resp);
        request.addParam("token", token);
        request.addParam("pno", String.valueOf(pno));
        request.addParam("psize", String.valueOf(psize));
        HttpClient.getInstance().execute(request);
    }
}
