/*
 * Describes the free-trial info request: the URL is fixed from apiHost when the instance is built,
 * and setInterestId adds the single interest_id parameter before the caller submits it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 免费申请试用信息请求
 */
public final class FreeTrialInfoRequest extends BaseRequest {

    /** http 接口 */
    private final String url = apiHost + "interest/interest.freetrial.info.groovy";

    public FreeTrialInfoRequest(int netId, HttpCallback callback) {
        super(13101, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setInterestId(long interest_id) {
        addParam("interest_id", String.valueOf(interest_id));
    }
}
