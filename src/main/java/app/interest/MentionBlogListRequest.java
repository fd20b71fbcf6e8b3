/*
 * Describes the paged mention-post list request: setParams adds interest_id, token, pno and psize,
 * getUrl joins getApiUrl() with the endpoint path, and getMethod overrides the base method code
 * with 0; the caller executes it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class MentionBlogListRequest extends BaseRequest {

    public MentionBlogListRequest(int netId, HttpCallback callback) {
        super(19018, callback);
    }

    @Override
    public final String getUrl() {
        return getApiUrl() +"interest/mentionblog.list.groovy";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public final void setParams(String token,long interest_id,int page,int psize)
    {
        addParam("interest_id", String.valueOf(interest_id));
        addParam("token", token);
        addParam("pno", String.valueOf(page));
        addParam("psize", String.valueOf(psize));
    }

}
