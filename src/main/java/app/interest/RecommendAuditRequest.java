/*
 * Describes the recommendation audit request: the URL is fixed from apiHost at construction, and
 * setAuditParams sends recommend_id, from and type as decimal text before the caller submits it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 推荐关注的审核请求
 */
public final class RecommendAuditRequest extends BaseRequest {

    /** http 接口 */
    public final String url = apiHost + "interest/recommend.audit.groovy";

    public RecommendAuditRequest(int id, HttpCallback response) {
        super(13102, response);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setAuditParams(long recommend_id, int from, int type) {
        addParam("recommend_id", String.valueOf(recommend_id));
        addParam("from", String.valueOf(from));
        addParam("type", String.valueOf(type));
    }
}
