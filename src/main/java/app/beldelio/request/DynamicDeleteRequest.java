/*
 * Deletes one dynamic entry by id. The constructor is private, so deleteDynamic is the only entry
 * point. It builds the request, sets dynamicId and executes it through the shared HttpClient in
 * one call, and the result goes to the given callback.
 */
package app.beldelio.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 删除动态
 *
 */
public final class DynamicDeleteRequest extends BaseRequest
{
    @Override
    public final String getUrl()
    {
        return url;
    }
    /**
     * 删除动态服务请求地址
     */
    public String url = getHost() + "mcp/gctv/dynamic.del.groovy";

    /**
     * 
     * @param sCallback
     */
    private DynamicDeleteRequest(int type, HttpCallback sCallback)
    {
        super(15906, sCallback);

    }

    public final static void deleteDynamic(HttpCallback Callback, String dynamicId)
    {
        DynamicDeleteRequest request = new DynamicDeleteRequest(15906, Callback);
        request.addParam("dynamicId", dynamicId);
        HttpClient.getInstance().execute(request); 
    }
}
