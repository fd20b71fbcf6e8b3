/*
 * Describes the request for the footer part of a blog detail page; addFootParams adds the blog id,
 * srp id and page URL as parameters before sending.
 */
package app.community;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class BlogFootRequest extends BaseRequest {

    public String footUrl = getHost() + "detail/blog.detail.foot.groovy";

    public BlogFootRequest(int id, HttpCallback response) {
        super(40024, response);
    }

    @Override
    public final String getUrl() {
        return footUrl;
    }

    public final void addFootParams(String blogId, String srpId, String url) {
        addParam("blogId", blogId);
        addParam("srpId", srpId);
        addParam("url", url);
    }
}
