/*
 * Sends a group id and the current user id to Interface/checkUserImgroup, using request method 0.
 * The reply goes through the inherited parser.
 */
package community.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 进入IM群组申请接口
 *
 */
public final class CheckImGroupRequest extends BaseRequest {
    public String url = getBaseUrl() + "Interface/checkUserImgroup";

    public CheckImGroupRequest(int id, HttpCallback response) {
        super(35005, response);
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void addCheckParams(String gid) {
        addParam("gid", gid);
        // The user id is read at call time, so it belongs to whoever is signed in when the
        // parameters are added.
        addParam("userId", AccountManager.getInstance().getUserId());
    }
}
