/*
 * Builds the parameters for a POST-style call to MobileApi/addOrg on the mobile API host. A caller
 * fills the parameters through addOrg or addOrgWithIds before the request is sent. parseResponse
 * wraps the raw JSON object in an HttpResponse.
 */
package app.community;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class AddOrgRequest extends BaseRequest {

    public String addOrgUrl = mobileApiHost + "MobileApi/addOrg";

    public AddOrgRequest(int id, HttpCallback response) {
        // The superclass always receives request id 221010.
        super(221010, response);
    }

    @Override
    public String getUrl() {
        return addOrgUrl;
    }

    /**
     * Every call adds orgId, the current user's id and actType. Only type 1 also sends the
     * account's username and nickname and the cached latitude and longitude, which default to ""
     * when not cached.
     */
    public void addOrg(String orgId, int type) {


        if (type == 1) {
            addParams("username", AccountManager.getInstance().getUserName());
            addParams("nickname", AccountManager.getInstance().getNickname());
            OrderCacheUtil.getInstance();
            addParams("lat", OrderCacheUtil.getString("KEY_LAT", ""));
            OrderCacheUtil.getInstance();
            addParams("lng", OrderCacheUtil.getString("KEY_LNG", ""));
        }
        addParams("orgId", orgId);
        addParams("userid", AccountManager.getInstance().getUserId());
        addParams("actType", String.valueOf(type));

    }

    /**
     * The userid parameter carries the caller's ids string instead of the signed-in user, and
     * actType is fixed at "1". The cached location is sent, but no username or nickname.
     */
    public void addOrgWithIds(String orgId, int type, String ids) {

        OrderCacheUtil.getInstance();
        addParams("lat", OrderCacheUtil.getString("KEY_LAT", ""));
        OrderCacheUtil.getInstance();
        addParams("lng", OrderCacheUtil.getString("KEY_LNG", ""));
        addParams("orgId", orgId);
        addParams("userid", ids);
        addParams("actType", "1");

    }

    @Override
    public Object parseResponse(HttpRequest requet, String res) throws Exception {

        if (res == null) {
            throw new Exception("response is null");
        } else {
            // The top-level JSON must be an object; an array or primitive makes the cast throw
            // ClassCastException.
            JsonElement je = new JsonParser().parse(res);
            return new HttpResponse((JsonObject) je);

        }
    }
}
