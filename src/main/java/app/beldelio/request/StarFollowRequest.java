/*
 * Follows a star for the signed-in account. The constructor is private, so followStar is the only
 * way in. It sends the account's user id together with the star id and uid, executes the request
 * at once, and reports through the callback.
 */
package app.beldelio.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 关注明星
 *
 */
public final class StarFollowRequest extends BaseRequest
{
    @Override
    public final String getUrl()
    {
        return url;
    }
    /**
     * 关注明星服务请求地址
     */
    public String url = getHost() + "mcp/gctv/star.follow.groovy";

    /**
     * 
     * @param sCallback
     */
    private StarFollowRequest(int type, HttpCallback sCallback)
    {
        super(15905, sCallback);

    }

    public final static void followStar(HttpCallback Callback, String starUserId, String startUid)
    {
        StarFollowRequest request = new StarFollowRequest(15905, Callback);
        request.addParam("userId", AccountManager.getInstance().getUserId());
        // starUserId is sent as starId, and startUid as starUid.
        request.addParam("starId", starUserId); 
        request.addParam("starUid", startUid); 
        HttpClient.getInstance().execute(request); 
    }
}
