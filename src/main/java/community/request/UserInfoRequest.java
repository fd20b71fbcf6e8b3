/*
 * Fetches a user's profile from ShangmaiApi/userInfo in one of two ways. One variant sends the
 * same id as both viewer and viewed with an empty alias. The other sends the signed-in user as
 * viewer of another user within an org. The base parser's result is returned typed as
 * HttpResponse.
 */
package community.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;
import com.veldania.priritor.net.HttpResponse;

public final class UserInfoRequest extends BaseRequest {
    public String url;

    public UserInfoRequest(int id, HttpCallback response) {
        super(50001, response);
        this.url = getBaseUrl() + "ShangmaiApi/userInfo";
    }

    /*
     * Views the given user's own info, without an org alias
     */
    public final void addUserInfoParams(String userId) {
        // Viewer and viewed are the same argument here, so viewUserid and userId always match.
        addParam("viewUserid", userId);
        addParam("userId", userId);
        addParam("org_alias", "");
    }

    public final void addViewUserParams(String userId, String org_alias) {
        addParam("viewUserid", userId);
        // Here the viewer is the signed-in user and the viewed user is the argument, so the two
        // ids can differ.
        addParam("userId", AccountManager.getInstance().getUserId());
        addParam("org_alias", org_alias);
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        // A base result that is not an HttpResponse fails this cast.
        return (HttpResponse) super.parseResponse(requet, res);
    }
}
