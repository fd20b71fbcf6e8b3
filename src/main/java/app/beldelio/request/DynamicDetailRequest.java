/*
 * Fetches the detail of one dynamic entry, identified by the star id, star uid, user id and
 * dynamic id set through putDetailParams. Two public flags let the caller ask for a cached or a
 * refreshed result. They are read back through isForceCache and isForceRefresh, so they must be
 * set before the request runs.
 */
package app.beldelio.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 动态详情
 *
 */
public final class DynamicDetailRequest extends BaseRequest
{
    @Override
    public final String getUrl()
    {
        return url;
    }
    /**
     * 动态详情服务请求地址
     */
    public String url = getHost() + "mcp/gctv/dynamic.detail.groovy";

    /**
     * Both flags default to false.
     */
    public boolean forceCache = false;

    public boolean forceRefresh = false;

    /**
     * 
     * @param sCallback
     */
    public DynamicDetailRequest(int type, HttpCallback sCallback)
    {
        super(40039, sCallback);

    }

    public final void putDetailParams(String starId, String starUid, String userId, String dynamicId)
    {
        addParam("starId", starId);
        addParam("starUid", starUid);
        addParam("userId", userId);
        addParam("dynamicId", dynamicId);
    }

    @Override
    public final boolean isForceCache()
    {
        return forceCache;
    }

    @Override
    public final boolean isForceRefresh()
    {
        return forceRefresh;
    }
}
