/*
 * Sends a scanned waybill barcode and the signed-in user's id to the logistics host's
 * orderapi/scanLogis endpoint under code 37005. setBarcode fills both parameters, and the caller
 * then sends the request.
 */
package app.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class ScanLogisRequest extends BaseRequest {
    public String url = getLogisticsHost() + "orderapi/scanLogis";

    @Override
    public final String getUrl() {
        return url;
    }

    public ScanLogisRequest(int type, HttpCallback callback) {
        super(37005, callback);
    }

    public final void setBarcode(String barcode){
        addParams("waybillid", barcode);
        // The key here is userid, without the underscore that BindWaybillRequest uses.
        addParams("userid", AccountManager.getInstance().getUserId());
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
