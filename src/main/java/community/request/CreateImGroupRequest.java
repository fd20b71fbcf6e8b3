/*
 * Creates an IM group under an org alias with an owner, invite and check flags, an entry condition
 * and a name, all passed as strings. parseResponse rejects a null reply and otherwise wraps the
 * parsed JSON object as an HttpResponse.
 */
package community.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class CreateImGroupRequest extends BaseRequest {
    public String url = getBaseUrl() + "Interface/createImGroup";

    public CreateImGroupRequest(int id, HttpCallback response) {
        // The fixed code 35007 is used; the id argument is not forwarded.
        super(35007, response);
    }

    /**
     * Each argument is sent unchanged under a key with the same spelling, including owerId and
     * entryCondtion.
     */
    public final void addCreateImGroupParams(String owerId, String org_alias, String openInvite, String openCheck, String entryCondtion, String groupName) {
        addParam("owerId", owerId);
        addParam("org_alias", org_alias);
        addParam("openInvite", openInvite);
        addParam("openCheck", openCheck);
        addParam("entryCondtion", entryCondtion);
        addParam("groupName", groupName);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        // A null reply raises an Exception with a message before Gson sees it.
        if (res == null)
            throw new Exception("response is null");
        return new HttpResponse((JsonObject) new JsonParser().parse(res));
    }
}
