/*
 * Files a problem report with the logistics host's orderapi/doUnusualAdd endpoint under code
 * 37004. The private constructor leaves sendUnusualOrder as the only entry point, and it sends the
 * user id, content and photo JSON straight to the shared HttpClient.
 */
package app.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public final class UnusualOrderRequest extends BaseRequest {
    public String url = getLogisticsHost() + "orderapi/doUnusualAdd";

    @Override
    public final String getUrl() {
        return url;
    }

    private UnusualOrderRequest(int type, HttpCallback callback) {
        super(37004, callback);
    }

    public static void sendUnusualOrder(HttpCallback callback, String ytUserId, String content, String imagesJson) {
        UnusualOrderRequest request = new UnusualOrderRequest(37004, callback);
        // Uses the signed-in user's id only when no user id is passed.
        request.addParams("yt_user_id", ytUserId != null ? ytUserId : AccountManager.getInstance().getUserId());
        request.addParams("content", content);
        // imagesJson is sent as given, because this class neither builds nor checks the JSON.
        request.addParams("photo", imagesJson);
        HttpClient.getInstance().doRequest(request);
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
