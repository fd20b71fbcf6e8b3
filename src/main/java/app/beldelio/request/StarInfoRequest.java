/*
 * Loads a star's profile for the current account. requestStarInfo builds the request and adds the
 * star id, user id and star uid, plus an app uuid read from the app_uuid string resource. It then
 * executes the request at once through the shared HttpClient.
 */
package app.beldelio.request;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 明星信息
 *
 */
public final class StarInfoRequest extends BaseRequest
{
    @Override
    public final String getUrl()
    {
        return url;
    }
    /**
     * 明星信息服务请求地址
     */
    public String url = getHost() + "mcp/gctv/star.info.groovy";
    
    /**
     * 
     * @param sCallback
     */
    private StarInfoRequest(int type, HttpCallback sCallback)
    {
        super(15901, sCallback);

    }

    public final static void requestStarInfo(HttpCallback Callback, String starId, String starUserId)
    {
        StarInfoRequest request = new StarInfoRequest(15901, Callback);
        // The uuid is read from resources through the application instance, so the caller does not
        // pass a Context.
        String uuid = MainApplication.getInstance().getResources().getString(R.string.app_uuid);
        request.addParam("starId", starId);
        request.addParam("userId", AccountManager.getInstance().getUserId());
        request.addParam("starUid", starUserId);
        request.addParam("appUuid", uuid);
        HttpClient.getInstance().execute(request); 
    }
}
