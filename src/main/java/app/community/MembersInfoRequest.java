/*
 * Fetches the member list of an organization from the apiHost mobile API, sending the org id and
 * the current user id.
 */
package app.community;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 *  获取组织成员信息
 */
public final class MembersInfoRequest extends BaseRequest {

    public String membersUrl = apiHost + "MobileApi/getMembersInfo";

    public MembersInfoRequest(int id, HttpCallback response) {
        super(221012, response);
    }

    @Override
    public final String getUrl() {
        return membersUrl;
    }

    public final void addMemberParams(String orgId) {
        addParam("orgId", orgId);
        addParam("userid", AccountManager.getInstance().getUserId());
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        // Parsing skips BaseRequest's own parseResponse: a null body is rejected, the text is
        // parsed as JSON and the whole root is wrapped in HttpResponse.
        if (res == null) {
            throw new Exception("response is null");
        }
        JsonParser parser = new JsonParser();
        // The cast requires the root to be a JSON object; an array or primitive root throws
        // ClassCastException.
        JsonObject root = (JsonObject) parser.parse(res);
        HttpResponse repo = new HttpResponse(root);
        return repo;
    }
}
