/*
 * Reports a scan-to-load of a waybill to the logistics host's orderapi/scavengingLoading endpoint.
 * It sends the barcode, the signed-in user's id and the cached position as a single degree string.
 */
package app.request;

import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * *************************************************************
 * 扫码装货
 * *************************************************************
 */
public final class ScavengingLoadingRequest extends BaseRequest {
    public String url = getLogisticsHost() + "orderapi/scavengingLoading";

    @Override
    public final String getUrl() {
        return url;
    }

    public ScavengingLoadingRequest(int type, HttpCallback callback) {
        // The code is fixed at 37004, and type is ignored.
        super(37004, callback);
    }

    public final void setBarcode(String barcode) {
        addParams("waybillid", barcode);
        addParams("user_id", AccountManager.getInstance().getUserId());
        OrderCacheUtil.getInstance();
        // The degree string puts longitude first and latitude second, joined by a comma. For
        // example, cached values 116.4 and 39.9 give "116.4,39.9", and with nothing cached the
        // string is just ",".
        String degree = OrderCacheUtil.getString("KEY_LNG", "");
        degree += ",";
        OrderCacheUtil.getInstance();
        String lat = OrderCacheUtil.getString("KEY_LAT", "");
        degree += lat;

        addParams("degree", degree);
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
