/*
 * Sends a single keyword, set through putKeyword, to the search list endpoint. The URL is computed
 * once per instance when fields initialize.
 */
package app.beldelio.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 搜索列表
 *
 */
public final class SearchListRequest extends BaseRequest
{
    @Override
    public final String getUrl()
    {
        return url;
    }
    /**
     * url
     */
    public String url = getHost() + "mcp/gctv/search.list.groovy";
        
    /**
     * 
     * @param sCallback
     */
    public SearchListRequest(int type, HttpCallback sCallback)
    {
        super(40000, sCallback);
    }

    public final void putKeyword(String keyword)
    {
        addParam("keyword", keyword);
    }
   
}
