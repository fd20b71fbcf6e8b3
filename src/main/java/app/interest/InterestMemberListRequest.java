/*
 * Describes the paged member-list request of an interest: the URL is computed from getHostUrl()
 * once during construction, and setParams adds interest_id, name, pno and psize before the caller
 * submits it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 兴趣的成员列表请求
 */
public final class InterestMemberListRequest extends BaseRequest {

    /** http 接口 */
    public String url = getHostUrl() + "interest/member.list.groovy";

    public InterestMemberListRequest(int netId, HttpCallback callback) {
        super(10016, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setParams(long interest_id, String name, int pno, int psize) {
        addParam("interest_id", String.valueOf(interest_id));
        addParam("name", name);
        addParam("pno", String.valueOf(pno));
        addParam("psize", String.valueOf(psize));
    }
}
