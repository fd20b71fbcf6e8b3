/*
 * Submits an IM group check by sending a group id, the current user id and an introduction text to
 * Interface/submitImgroupCheck. It uses request method 0 and the inherited parser.
 */
package community.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class SubmitImGroupCheckRequest extends BaseRequest {
    public String url = getBaseUrl() + "Interface/submitImgroupCheck";

    public SubmitImGroupCheckRequest(int id, HttpCallback response) {
        super(35006, response);
    }

    public final void addSubmitParams(String gid, String introduce) {
        addParam("gid", gid);
        // The user id is read from AccountManager at call time; the caller supplies only gid and
        // introduce.
        addParam("userId", AccountManager.getInstance().getUserId());
        addParam("introduce", introduce);
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
