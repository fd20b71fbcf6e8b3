/*
 * Loads the head of an org's home page for an org alias, sending the signed-in user's name and id.
 * The inherited parser produces an HttpResponse. Its body is then mapped onto
 * BusinessCommunityInfoResponse, so callers receive a typed object rather than raw JSON.
 */
package community.request;

import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * @usage 构造参数获取org对应的首页
 *
 */
public final class IndexHeadRequest extends BaseRequest {
    public String url = getBaseUrl() + "ZsorgCli/indexhead";

    public IndexHeadRequest(int id, HttpCallback response) {
        super(35002, response);
    }

    public final void addIndexHeadParams(String org_alias) {
        addParam("org_alias", org_alias);
        addParam("uname", AccountManager.getInstance().getUserName());
        addParam("userid", AccountManager.getInstance().getUserId());
        // zorgtype is fixed at "1" here, while IndexListRequest takes it as an argument.
        addParam("zorgtype", "1");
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
        // The base result is cast to HttpResponse and only its body object is kept; a result of
        // another type fails the cast.
        JsonObject o = ((HttpResponse) super.parseResponse(requet, res))
                .getBody();
        // The inherited gson maps the body onto BusinessCommunityInfoResponse; fields missing from
        // the body keep their Java defaults.
        return gson.fromJson(o, BusinessCommunityInfoResponse.class);
    }
}
