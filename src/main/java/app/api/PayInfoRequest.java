/*
 * Asks PayforApp/getPayInfoNew for payment info for an amount. addPayParams adds the user name,
 * total fee, maximum integral and app name. The request then goes to the fixed payInfoUrl, and its
 * JSON reply is wrapped in an HttpResponse.
 */
package app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensarix.sdk.AppInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 *  获取支付信息
 */
public final class PayInfoRequest extends BaseRequest {

    public String payInfoUrl = getBaseUrl() + "PayforApp/getPayInfoNew";

    public PayInfoRequest(int id, HttpCallback response) {
        super(250006, response);
    }

    public final void addPayParams(String userName, String totalFee, String max_integrate){
        addParam("userName",userName);
        // Unlike the caller-supplied values, pfAppName is looked up here from the application
        // instance.
        addParam("pfAppName", AppInfoUtil.getAppName(MainApplication.getInstance()));
        addParam("totalFee",totalFee);
        addParam("max_integrate",max_integrate);
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return payInfoUrl;
    }

    /**
     * 功能：对返回的数据进行解析。
     *
     * @param requet
     * @param res
     * @throws Exception
     */
    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        if (res == null)
            throw new Exception("response is null");

        JsonParser parser = new JsonParser();
        // A body that is valid JSON but not an object makes this cast throw ClassCastException.
        JsonObject json = (JsonObject) parser.parse(res);
        HttpResponse response = new HttpResponse(json);
        return response;
    }

}
