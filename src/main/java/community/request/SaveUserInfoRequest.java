/*
 * Saves a user's profile to ShangmaiApi/saveUserInfo with request method 1, unlike the 0 most
 * other overrides return. There are two ways to fill it, and the caller should call one of them.
 * Both send the same 21 keys, with a fixed pfAppName and an isUp flag. The basic variant blanks
 * ten of those keys. The update variant fills every key from its arguments. The base parser's
 * result is returned typed as HttpResponse.
 */
package community.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;
import com.veldania.priritor.net.HttpResponse;

public final class SaveUserInfoRequest extends BaseRequest {

    public String url;

    public SaveUserInfoRequest(int id, HttpCallback response) {
        // Code 50001 is also used by UserInfoRequest and VipInfoRequest.
        super(50001, response);
        this.url = getBaseUrl() + "ShangmaiApi/saveUserInfo";
    }

    // isUp = 0: only the basic fields are sent, the rest stay empty
    public final void addSaveUserInfoParams(String userId, String name, String sex,
                                            String duty, String city, String trade,
                                            String image_url, String companyId, String companyName) {
        // Of the 21 keys, 11 carry data here: userId, pfAppName, isUp and eight profile arguments.
        addParam("userId", userId);
        // pfAppName is a fixed literal, not read from the running app.
        addParam("pfAppName", "com.shangmai");
        addParam("isUp","0");
        addParam("name", name);
        addParam("sex", sex);
        addParam("duty", duty);
        addParam("city", city);
        addParam("trade", trade);
        addParam("image_url",image_url);
        addParam("companyId",companyId);
        addParam("companyName", companyName);
        // These blanks keep the key set identical to the update variant, so the server always sees
        // all 21 keys.
        addParam("phone", "");
        addParam("phoneStatus", "");
        addParam("wechart", "");
        addParam("wechartStatus", "");
        addParam("slogan","");
        addParam("introduce", "");
        addParam("index_url", "");
        addParam("logo", "");
        addParam("email", "");
        addParam("emailStatus", "");
    }

    // isUp = 1: all fields are sent
    public final void addUpdateUserInfoParams(String userId, String name, String sex,
                                            String duty, String city, String phone, String phoneStatus,
                                            String image_url, String wechat, String wechatStatus, String companyId,
                                            String slogan, String trade, String index_url, String logo, String email, String emailStatus, String introduce, String companyName) {
        // Sends the same 21 keys as the basic variant, all but pfAppName and isUp taken from the
        // 19 arguments.
        addParam("userId", userId);
        addParam("pfAppName", "com.shangmai");
        addParam("isUp", "1");
        addParam("name", name);
        addParam("sex", sex);
        addParam("duty", duty);
        addParam("city", city);
        addParam("trade", trade);
        addParam("phone", phone);
        addParam("companyName", companyName);
        addParam("phoneStatus", phoneStatus);
        addParam("image_url", image_url);
        // The wechat argument is sent under the key wechart, the same key the basic variant
        // blanks.
        addParam("wechart", wechat);
        addParam("wechartStatus", wechatStatus);
        addParam("companyId",companyId);
        addParam("slogan", slogan);
        addParam("introduce", introduce);
        addParam("index_url", index_url);
        addParam("logo", logo);
        addParam("email",email);
        addParam("emailStatus", emailStatus);
    }

    @Override
    public final int getRequestMethod() {
        // Returns 1 where every other getRequestMethod override here returns 0.
        return 1;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        // A base result that is not an HttpResponse throws ClassCastException here.
        return (HttpResponse) super.parseResponse(requet, res);
    }
}
