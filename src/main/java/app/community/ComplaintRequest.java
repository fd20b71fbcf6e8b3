/*
 * Builds a complaint submission: addComplaintParams sets the token, URL, srp id and keyword and
 * sends the type parameter as "0", while timeout and isFromAquary are overridden with fixed
 * values.
 */
package app.community;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class ComplaintRequest extends BaseRequest {

    public ComplaintRequest(int id, HttpCallback response) {
        super(200, response);
    }

    @Override
    public final String getUrl() {
        return getHost() + "news/complaints.groovy";
    }

    @Override
    public final int getTimeout() {
        return 1;
    }

    @Override
    public final boolean isFromAquary() {
        return true;
    }


    public final void addComplaintParams(String token, int type, String sor_url, String srp_id, String keyword) {
        addParam("token", token);
        addParam("type", "0");
        addParam("url", sor_url);
        addParam("srp_id", srp_id);
        addParam("keyword", keyword);
    }

}
