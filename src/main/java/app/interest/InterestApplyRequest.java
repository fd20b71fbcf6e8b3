/*
 * Describes the interest-apply request: setApplyParams adds interest_id, token, content and
 * nickname, getUrl joins getApiUrl() with the endpoint path, and getMethod overrides the base
 * method code with 0; the caller executes it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 兴趣申请请求
 */
public final class InterestApplyRequest extends BaseRequest {
    public InterestApplyRequest(int netId, HttpCallback callback) {
        super(19008, callback);
    }

    @Override
    public final String getUrl() {
        return getApiUrl() + "interest/interest.apply.groovy";
    }

    public final void setApplyParams(long interest_id, String token, String content, String nickname) {
        addParam("interest_id", String.valueOf(interest_id));
        addParam("token", token);
        addParam("content", content);
        addParam("nickname", nickname);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
