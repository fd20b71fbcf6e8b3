/*
 * Fetches payment info from PayforApp/getPayInfo and names the app in the query string. The
 * request adds no parameters of its own, and parseResponse wraps the JSON reply in an
 * HttpResponse.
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
public final class PayInfoDetailRequest extends BaseRequest {

    /**
     * The app name is read once per instance, when this initializer runs after the superclass
     * constructor.
     */
    public String payInfoDetailUrl = getBaseUrl() + "PayforApp/getPayInfo?pfAppName="+ AppInfoUtil.getAppName(MainApplication.getInstance());

    public PayInfoDetailRequest(int id, HttpCallback response) {
        super(250004, response);
    }


    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return payInfoDetailUrl;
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
        JsonObject json = (JsonObject) parser.parse(res);
        HttpResponse response = new HttpResponse(json);
        return response;
    }

}
