/*
 * Places a WeChat unified order at Wxpay/unifiedorder. setUnifiedOrderParams adds the order fields
 * and setUserParams adds the buyer's id and name. The request then goes to the fixed URL, and the
 * JSON reply is wrapped in an HttpResponse without any status check.
 */
package app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * 下单接口(微信)
 */
public final class WxPayOrderRequest extends BaseRequest {

    public String url = getBaseUrl() + "Wxpay/unifiedorder";

    public WxPayOrderRequest(int id, HttpCallback response) {
        super(250003, response);
    }

    public final void setUnifiedOrderParams(String mall_name, String subject,String category, String body, String image, String total_fee, String out_trade_no, String trade_type) {
        addParam("mall_name",mall_name);
        addParam("subject",subject);
        addParam("category",category);
        addParam("body",body);
        addParam("image",image);
        addParam("total_fee",total_fee);
        addParam("out_trade_no", out_trade_no);
        addParam("trade_type", trade_type);
    }

    public final void setUserParams(User user) {
        // String concatenation turns userId into text, so 42 is sent as "42".
        addParam("userid",user.userId()+"");
        addParam("username",user.userName());
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return url;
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

        // Malformed JSON makes the parser throw, and valid JSON that is not an object makes the
        // cast throw ClassCastException.
        JsonParser parser = new JsonParser();
        JsonObject json = (JsonObject) parser.parse(res);
        HttpResponse response = new HttpResponse(json);
        return response;
    }
}
