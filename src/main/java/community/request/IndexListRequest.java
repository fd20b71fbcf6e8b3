/*
 * Loads an org's home page list, driven by an alias, an ajax flag, a numeric zorgtype, two time
 * markers and an org id, plus the current user id. The inherited parser yields an HttpResponse.
 * Its body is mapped onto BusinessValueListBean, the type BusinessListCallback.getListDataSuccess
 * carries.
 */
package community.request;

import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessValueListBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * @usage 构造参数获取org对应的首页列表
 *
 */
public final class IndexListRequest extends BaseRequest {
    public String url = getBaseUrl() + "ZsorgCli/indexlist";

    public IndexListRequest(int id, HttpCallback response) {
        // This is the one request here that forwards the caller's id to the base; the others pass
        // a fixed code.
        super(id, response);
    }

    public final void addIndexListParams(String org_alias, String ajax, int zorgtype, String livetime,
                                         String activitytime, String org_id) {
        addParam("org_alias", org_alias);
        addParam("ajax", ajax);
        // zorgtype becomes decimal text, so 1 is sent as "1".
        addParam("zorgtype", String.valueOf(zorgtype));
        addParam("livetime", livetime);
        addParam("activitytime", activitytime);
        addParam("org_id", org_id);
        // Only the user id is read from AccountManager; every other value comes from the caller.
        addParam("userid", AccountManager.getInstance().getUserId());
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res)
            throws Exception {
        // Only the body of the base HttpResponse is kept; any other result type fails the cast.
        JsonObject o = ((HttpResponse) super.parseResponse(requet, res))
                .getBody();
        // Gson maps the body onto BusinessValueListBean; absent fields stay at their defaults.
        return gson.fromJson(o, BusinessValueListBean.class);
    }
}
