/*
 * Describes the category-recommendation request: the URL is fixed from apiHost when an instance is
 * built, setRecommendParams fills the query, and the base class reads the two public flags through
 * the overridden cache and refresh hooks.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 *
 * 获取分类下推荐列表的请求
 */
public final class CateRecommendRequest extends BaseRequest {

    /** 分类 http 接口 */
    public final String url = apiHost + "webdata/cate.recommend.groovy";

    /** 是否缓存*/
    public boolean cacheEnabled;
    /** 是否刷新*/
    public boolean refreshPending;

    public CateRecommendRequest(int netId, HttpCallback callback) {
        super(netId, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setRecommendParams(long userId, int id, boolean refresh) {
    	addParam("userId", String.valueOf(userId));
        addParam("id", "0");
        // Every parameter setup clears the refresh flag, so isRefreshPending() reports false for a
        // freshly filled request.
        refreshPending = false;
    }

    @Override
    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public final boolean isRefreshPending() {
        return refreshPending;
    }
}
