/*
 * Requests a driver's or cargo owner's profile from the logistics host's userapi/getUserInfo
 * endpoint under code 37003. It sends the target user id together with the cached latitude and
 * longitude, and parsing returns the base HttpResponse unchanged.
 */
package app.request;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * *************************************************************
 * 司机或货主详细信息
 * *************************************************************
 */
public final class UserInfoRequest extends BaseRequest {
    public String url = getLogisticsHost() + "userapi/getUserInfo";

    public UserInfoRequest(int type, HttpCallback callback) {
        super(37003, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setUserId(String userId) {
        OrderCacheUtil.getInstance();
        // Both coordinates come from the order cache and default to empty strings when nothing has
        // been cached.
        String lat = OrderCacheUtil.getString("KEY_LAT", "");
        OrderCacheUtil.getInstance();
        String lng = OrderCacheUtil.getString("KEY_LNG", "");
        // The user id is sent exactly as passed, with no fallback to the signed-in user.
        addParams("user_id", userId);
        addParams("lat", lat);
        addParams("lng", lng);
    }

    @Override
    public final int getMethod() {
        return 0;
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        // This only narrows the base result's type, and a result that is not an HttpResponse
        // throws ClassCastException.
        return (HttpResponse) super.parseResponse(request, rawResponse);
    }
}
