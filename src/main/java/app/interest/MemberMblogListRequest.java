/*
 * Describes the paged post-list request for one member of an interest: the URL is fixed from
 * apiHost at construction, and setParams adds interest_id, user_id, pno and psize before the
 * caller submits it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 成员帖子列表请求
 */
public final class MemberMblogListRequest extends BaseRequest {

    /** http 接口 */
    public String url = apiHost + "interest/member.mblog.list.groovy";

    public MemberMblogListRequest(int netId, HttpCallback callback) {
        super(13106, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setParams(long user_id, long interest_id, int pno, int psize) {
        addParam("interest_id", String.valueOf(interest_id));
        addParam("user_id", String.valueOf(user_id));
        addParam("pno", String.valueOf(pno));
        addParam("psize", String.valueOf(psize));
    }
}
