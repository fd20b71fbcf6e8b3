/*
 * Reports a problem with a signed order to the logistics host's orderapi/doUnusualAdd endpoint.
 * The static sender is the only way to build one, and it sends the order id, waybill id, user id,
 * text content and photo JSON string in one call to the shared HttpClient.
 */
package app.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public final class SignedUnusualOrderRequest extends BaseRequest {
    /**
     * This is the same endpoint as UnusualOrderRequest, which sends only the user, content and
     * photo fields.
     */
    public String url = getLogisticsHost() + "orderapi/doUnusualAdd";

    @Override
    public final String getUrl() {
        return url;
    }

    private SignedUnusualOrderRequest(int type, HttpCallback callback) {
        super(37004, callback);
    }

    public static void sendSignedUnusualOrder(HttpCallback callback, String orderId, String waybillId,String sign_id, String content, String imagesJson) {
        SignedUnusualOrderRequest request = new SignedUnusualOrderRequest(37004, callback);
        request.addParams("orderid", orderId);
        request.addParams("waybillid", waybillId);
        // sign_id is sent as yt_user_id with no fallback to the signed-in user.
        request.addParams("yt_user_id", sign_id);
        request.addParams("content", content);
        request.addParams("photo", imagesJson);
        HttpClient.getInstance().doRequest(request);
    }

    @Override
    public final int getMethod() {
        return 0;
    }

}
