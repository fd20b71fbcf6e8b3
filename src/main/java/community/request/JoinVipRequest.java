/*
 * Sends a join-VIP request for an org alias with a caller-supplied user id, pay flag and year to
 * ZsorgCli/joinvip. It returns the base parser's result typed as HttpResponse.
 */
package community.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;
import com.veldania.priritor.net.HttpResponse;

public final class JoinVipRequest extends BaseRequest {
    public String url;

    public JoinVipRequest(int id, HttpCallback response) {
        // The fixed code 111 is used; the id argument does not reach the base.
        super(111, response);
        this.url = getBaseUrl() + "ZsorgCli/joinvip";
    }

    /**
     * The user id comes in as an argument, not from AccountManager, and is sent under the
     * lowercase key userid.
     */
    public final void addJoinVipParams(String org_alias, String userId, String isPay, String year) {
        addParam("userid", userId);
        addParam("org_alias", org_alias);
        addParam("isPay", isPay);
        addParam("year", year);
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
        // The cast only narrows the base result; a result that is not an HttpResponse throws
        // ClassCastException here.
        return (HttpResponse) super.parseResponse(requet, res);
    }
}
