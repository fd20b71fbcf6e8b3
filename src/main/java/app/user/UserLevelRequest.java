/*
 * Queries a user's level from the host given by UrlConfig. setUserName configures the request and
 * adds the app name and user name. parseResponse skips the base parsing, stores the parsed JSON
 * object on the request and delivers it itself.
 */
package app.user;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensarix.sdk.AppInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.UrlConfig;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public class UserLevelRequest extends BaseRequest {
    public String url = UrlConfig.getUserLevelHost();

    public UserLevelRequest(int action, HttpCallback callback) {
        // The action argument is ignored in favour of 522000.
        super(522000, callback);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public void setUserName(String userName) {
        // configure runs before the parameters are added, so the settings are in place when the
        // request is built.
        configure(1, false);
        addParams("appName", AppInfoUtil.getAppName(MainApplication.getInstance()));
        addParams("user_name", userName);
    }

    @Override
    public Object parseResponse(HttpRequest request, String responseString) throws Exception {
        // A null body fails right away and never reaches the parser.
        if (responseString == null)
            throw new Exception("response is null");
        // The cast requires a top-level JSON object; an array or primitive response throws
        // ClassCastException.
        JsonObject response = (JsonObject) (new JsonParser()).parse(responseString);
        // The parsed object is set on the request and delivered here, but the raw response string
        // is what gets returned.
        request.setResponse(response);
        deliverResponse(request);
        return responseString;
    }
}
