/*
 * Builds a request that binds a barcode to an order through the logistics host's
 * orderapi/bangWaybill endpoint. The caller creates it, fills its parameters with bindWaybill and
 * then sends it, because nothing in this class sends the request itself.
 */
package app.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * *************************************************************
 * 绑定运单码
 * *************************************************************
 */
public final class BindWaybillRequest extends BaseRequest {
    public String url = getLogisticsHost() + "orderapi/bangWaybill";

    @Override
    public final String getUrl() {
        return url;
    }

    public BindWaybillRequest(int type, HttpCallback callback) {
        // The type argument is ignored, and the request code is fixed at 37004.
        super(37004, callback);
    }

    public final void bindWaybill(String orderId, String barcode) {
        addParams("orderid", orderId);
        addParams("bangWaybill", barcode);
        addParams("user_id", AccountManager.getInstance().getUserId());
    }

    @Override
    public final int getMethod() {
        // This returns method code 0, as most requests here do, while the invite and super-link
        // requests return 1.
        return 0;
    }
}
