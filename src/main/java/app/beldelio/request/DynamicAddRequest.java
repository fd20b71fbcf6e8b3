/*
 * Builds the request that adds a new dynamic entry for a star. putAddParams fills the star and
 * content fields and adds the current user's id and name.
 */
package app.beldelio.request;

import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 添加动态
 *
 */
public final class DynamicAddRequest extends BaseRequest
{
    @Override
    public final int getMethod()
    {
        // Method code 1, where DynamicListRequest uses 0.
        return 1;
    }
    
    @Override
    public final String getUrl()
    {
        // The version code is appended as a query parameter and read again each time the URL is
        // built.
        return getHost() + "mcp/gctv/dynamic.add.groovy?vc=" + AppVersions.getVersionCode();
    }
    
    /**
     * 添加动态服务接口
     * @param sCallback
     */
    public DynamicAddRequest(int type, HttpCallback sCallback)
    {
        super(15903, sCallback);

    }

    /**
     * 准备上传添加参数
     * @param starId
     * @param starName
     * @param starLogo
     * @param description
     * @param picurls
     */
    public final void putAddParams(String starId, String starName, String starLogo,
            String description, String picurls)
    {
        addParam("starId", starId);
        // User id and name are read from the account singleton when this method runs, not when the
        // request is sent.
        addParam("userId", AccountManager.getInstance().getUserId());
        addParam("userName", AccountManager.getInstance().getUserName());
        addParam("starName", starName);
        addParam("description", description);
        addParam("picurls", picurls);
    }
}
