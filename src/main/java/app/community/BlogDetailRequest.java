/*
 * Describes the request for a blog's main detail content. The URL is fixed when the object is
 * built, and addDetailParams adds the current token, the blog id and the click source.
 */
package app.community;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class BlogDetailRequest extends BaseRequest {

    public String detailUrl = getHost() + "detail/blog.detail.main.groovy";
    /**
     * Both flags default to false and are returned by the overrides below, so callers set them
     * before the request is sent.
     */
    public boolean cacheable = false;
    public boolean fromAquary = false;

    public BlogDetailRequest(int id, HttpCallback response) {
        super(40020, response);
    }

    @Override
    public final String getUrl() {
        return detailUrl;
    }

    public final void addDetailParams(String blog_id, String clickFrom) {
        addParam("token", AccountManager.getInstance().getToken());
        addParam("blogId", blog_id);
        addParam("clickFrom", clickFrom);
    }

    @Override
    public final boolean isCacheable() {
        return cacheable;
    }

    @Override
    public final boolean isFromAquary() {
        return fromAquary;
    }

}
