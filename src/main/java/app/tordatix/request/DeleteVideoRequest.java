/*
 * Deletes a video for the logged-in user and reduces the reply to its code string. The constructor
 * is private, so deleteVideo is the only way to build and send this request.
 */
package app.tordatix.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;

/**
 * 删除视频
 */
public final class DeleteVideoRequest extends BaseRequest {
    private DeleteVideoRequest(int operationType, HttpCallback responseCallback) {
        super(16006, responseCallback);
    }
    public String url = getWebApiHost() + "WebApi/deleteVideo";

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * 发送删除视频请求
     *
     * @param httpCallback
     */
    public static void deleteVideo(HttpCallback httpCallback, String videoId) {
        DeleteVideoRequest request = new DeleteVideoRequest(16006, httpCallback);
        // These keys start with capitals, unlike the keys of the other requests in this package.
        request.addParam("UserId", AccountManager.getInstance().getUserId());
        request.addParam("VideoId", videoId);
        HttpClient.getInstance().send(request);
    }

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        // The parse and the cast sit outside the try, so malformed text or a non-object reply
        // throws to the caller.
        JsonObject obj = (JsonObject) new JsonParser().parse(responseString);
        // Fallback when "code" is missing or not a primitive: {"code":1} returns "1", and {}
        // returns "0".
        String code = "0";
        try {
            code = obj.get("code").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
