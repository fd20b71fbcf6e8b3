/*
 * Requests the footer content of an srp detail page; addFootParams adds the keyword, srp id, push
 * id and page URL, and the URL is fixed per instance when it is constructed.
 */
package app.community;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class SrpFootRequest extends BaseRequest {

    public String footUrl = getHost() + "detail/srp.detail.foot.groovy";

    public SrpFootRequest(int id, HttpCallback response) {
        super(40025, response);
    }

    @Override
    public final String getUrl() {
        return footUrl;
    }

    public final void addFootParams(String keyword, String srpId, String pushId, String url) {
        addParam("keyword", keyword);
        addParam("srpId", srpId);
        addParam("pushId", pushId);
        addParam("url", url);
    }
}
