/*
 * Builds an unfollow request. Unlike StarFollowRequest, its constructor is public: the caller
 * fills the parameters with putUnfollowParams and sends the request itself.
 */
package app.beldelio.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 取消关注
 *
 */
public final class StarUnfollowRequest extends BaseRequest
{
    @Override
    public final String getUrl()
    {
        return url;
    }
    /**
     * 取消关注的服务请求地址
     */
    public String url = getHost() + "mcp/gctv/star.unfollow.groovy";

    /**
     * 
     * @param sCallback
     */
    public StarUnfollowRequest(int type, HttpCallback sCallback)
    {
        super(15904, sCallback);

    }

    public final void putUnfollowParams(String starUserId, String startUid)
    {
        // The user id is read when this method runs, not when the request is sent.
        addParam("userId", AccountManager.getInstance().getUserId()); 
        addParam("starId", starUserId);  
        addParam("starUid", startUid);  
    }
}
