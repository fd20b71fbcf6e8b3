/*
 * Fetches org info for an IM group by sending the group id and the current user id. parseResponse
 * rejects a null reply and wraps the parsed JSON object as an HttpResponse.
 */
package community.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class ImGroupOrgInfoRequest extends BaseRequest
{
    public String url = getBaseUrl() + "Interface/getImGroupOrgInfo";

    public ImGroupOrgInfoRequest(int id, HttpCallback response)
    {
        // Shares code 35001 with ImGroupMembersRequest and SaveImGroupEntryRequest.
        super(35001, response);
    }

    public final void addImGroupOrgParams(String gid)
    {
        addParam("gid", gid);
        addParam("userId", AccountManager.getInstance().getUserId());
    }

    @Override
    public final String getUrl()
    {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception
    {
        // A null reply raises an Exception before parsing is attempted.
        if (res == null)
            throw new Exception("response is null");
        return new HttpResponse((JsonObject) new JsonParser().parse(res));
    }
}
