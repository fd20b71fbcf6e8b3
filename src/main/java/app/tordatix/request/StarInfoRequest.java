package app.tordatix.request;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.tordatix.bean.NewPersonalCenterInfo;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * 个人主页信息: the profile of the member page's owner, as a NewPersonalCenterInfo.
 */
public final class StarInfoRequest extends BaseRequest {

    public StarInfoRequest(int operationType, HttpCallback responseCallback) {
        super(operationType, responseCallback);
    }

    @Override
    public final String getUrl() {
        return getHost() + "mcp/gdsj/gdsj.person.info.groovy";
    }

    /**
     * The current user id is sent along, so the reply tells whether the viewer follows the member.
     */
    public final void setParams(String token, int relationType, long viewerUid, int from, long lastId) {
        addParam("token", token);
        addParam("relationType", String.valueOf(relationType));
        addParam("viewerUid", String.valueOf(viewerUid));
        addParam("from", String.valueOf(from));
        addParam("lastId", String.valueOf(lastId));
        addParam("userId", AccountManager.getInstance().getUserId());
    }

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, responseString);
        return gson.fromJson(response.getBody(), NewPersonalCenterInfo.class);
    }
}
