/*
 * Describes the private invitation request: the URL is fixed from apiHost at construction, and
 * setParams adds the message, the friends array, interest_id and opSource before the caller
 * submits it.
 */
package app.interest;

import org.json.JSONArray;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 私有邀请请求
 */
public final class PrivateInvitationRequest extends BaseRequest {

    /** http 接口 */
    public String url = apiHost + "interest/interest.private.invitation.groovy";

    public PrivateInvitationRequest(int netId, HttpCallback callback) {
        super(13109, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setParams(String invite_message, JSONArray friends, long interest_id, String opSource) {
        addParam("invite_message", invite_message);
        // The JSONArray is sent as the JSON text from toString(); a null friends array throws
        // NullPointerException here.
        addParam("friends", friends.toString());
        addParam("interest_id", String.valueOf(interest_id));
        addParam("opSource", opSource);
    }
}
