/*
 * Reports a video on behalf of the logged-in user, naming the reported user, the video and a
 * cause. sendReport is the only entry point, and the reply is reduced to its code string.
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
 * 举报视频
 */
public final class ReportVideoRequest extends BaseRequest {
    private ReportVideoRequest(int operationType, HttpCallback responseCallback) {
        super(16011, responseCallback);
    }
    public String url = getWebApiHost() + "WebApi/report";

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * 发送举报请求
     *
     * @param httpCallback
     */
    public static void sendReport(HttpCallback httpCallback, String reUserId, String videoId, String reportCause) {
        ReportVideoRequest request = new ReportVideoRequest(16011, httpCallback);
        request.addParam("userId", AccountManager.getInstance().getUserId());
        request.addParam("reUserId", reUserId);
        request.addParam("videoId", videoId);
        request.addParam("reportCause", reportCause);
        HttpClient.getInstance().send(request);
    }

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        // The parse and the cast run outside the try, so malformed text or a non-object reply
        // throws to the caller.
        JsonObject obj = (JsonObject) new JsonParser().parse(responseString);
        // {"code":2} gives "2"; a missing or non-primitive code falls back to "0".
        String code = "0";
        try {
            code = obj.get("code").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
