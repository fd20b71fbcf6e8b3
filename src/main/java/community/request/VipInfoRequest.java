/*
 * Fetches VIP info for an org alias and a caller-supplied user id from ZsorgCli/vipinfo. It uses
 * request method 0 and returns the base parser's result typed as HttpResponse.
 */
package community.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;
import com.veldania.priritor.net.HttpResponse;

public final class VipInfoRequest extends BaseRequest {
    public String url;

    public VipInfoRequest(int id, HttpCallback response) {
        super(50001, response);
        this.url = getBaseUrl() + "ZsorgCli/vipinfo";
    }

    public final void addVipInfoParams(String org_alias, String userId) {
        // The user id comes from the caller, not AccountManager, and goes under the lowercase key
        // userid, as in JoinVipRequest.
        addParam("userid", userId);
        addParam("org_alias", org_alias);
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
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        // The cast throws ClassCastException if the base parser returns something other than an
        // HttpResponse.
        return (HttpResponse) super.parseResponse(requet, res);
    }
}
