/*
 * Fetches a user's audit status in an interest: fetchAuditStatus builds an instance through the
 * private constructor, adds interest_id and token, and executes it via HttpClient.getInstance()
 * straight away; getUrl joins getApiUrl() with the endpoint path and getMethod returns code 0.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 获取用户在圈子的审核状态请求
 */
public final class UserAuditStatusRequest extends BaseRequest {

    private UserAuditStatusRequest(int netId, HttpCallback callback) {
        super(19022, callback);
    }

    @Override
    public final String getUrl() {
        return getApiUrl() + "interest/interest.user.audit.status.groovy";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public static void fetchAuditStatus(int id, HttpCallback resp, long interest_id, String token) {
        UserAuditStatusRequest request = new UserAuditStatusRequest(19022, resp);
        request.addParam("interest_id", String.valueOf(interest_id));
        request.addParam("token", token);
        HttpClient.getInstance().execute(request);
    }
}
