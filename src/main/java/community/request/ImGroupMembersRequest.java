/*
 * Fetches an IM group's members for a group id and org alias, together with the signed-in user id.
 * The raw reply becomes an HttpResponse once a null reply has been rejected.
 */
package community.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class ImGroupMembersRequest extends BaseRequest
{
    public String url = getBaseUrl() + "Interface/imGroupMembers";

    public ImGroupMembersRequest(int id, HttpCallback response)
    {
        // 35001 is also the code used by ImGroupOrgInfoRequest and SaveImGroupEntryRequest.
        super(35001, response);
    }

    public final void addImGroupMembersParams(String gid, String org_alias)
    {
        // The caller supplies only gid and org_alias; the user id is looked up here.
        this.addParam("userId", AccountManager.getInstance().getUserId());
        this.addParam("gid", gid);
        this.addParam("org_alias", org_alias);
    }

    @Override
    public final String getUrl()
    {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception
    {
        // A null reply is turned into an Exception instead of reaching the parser.
        if (res == null)
            throw new Exception("response is null");
        return new HttpResponse((JsonObject) new JsonParser().parse(res));
    }
}
