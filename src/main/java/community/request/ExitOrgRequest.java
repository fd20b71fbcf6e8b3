/*
 * Leaves an org by sending its alias and the current user id to ShangmaiApi/exitOrg. It uses
 * request method 0 and the inherited parser.
 */
package community.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class ExitOrgRequest extends BaseRequest {
    public String url;

    public ExitOrgRequest(int id, HttpCallback response) {
        super(35008, response);
        this.url = getBaseUrl() + "ShangmaiApi/exitOrg";
    }

    public final void addExitOrgParams(String org_alias) {
        addParam("org_alias", org_alias);
        // The user id comes from AccountManager when this runs, not from an argument.
        addParam("userId", AccountManager.getInstance().getUserId());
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
