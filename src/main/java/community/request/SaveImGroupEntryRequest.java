/*
 * Saves an IM group's entry settings: invite and check flags and an entry condition for a group id
 * under an org alias. parseResponse rejects a null reply and wraps the parsed JSON object as an
 * HttpResponse.
 */
package community.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class SaveImGroupEntryRequest extends BaseRequest
{
    public String url;

    public SaveImGroupEntryRequest(int id, HttpCallback response)
    {
        // Code 35001 is shared with the two IM group info requests.
        super(35001, response);
        // The URL is assigned after super returns, unlike the field initializers in the sibling IM
        // group requests.
        this.url = getBaseUrl() + "Interface/saveImGroupEntryCondtion";
    }

    public final void addEntryConditionParams(String gid, String org_alias, String openInvite, String openCheck, String entryCondtion)
    {
        // All five arguments are sent as given, with no user id added.
        addParam("gid", gid);
        addParam("org_alias", org_alias);
        addParam("openInvite", openInvite);
        addParam("openCheck", openCheck);
        addParam("entryCondtion", entryCondtion);
    }

    @Override
    public final String getUrl()
    {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception
    {
        // A null reply raises an Exception before parsing.
        if (res == null)
            throw new Exception("response is null");
        return new HttpResponse((JsonObject) new JsonParser().parse(res));
    }
}
