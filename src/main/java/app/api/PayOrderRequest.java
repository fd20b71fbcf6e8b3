/*
 * Places a payment order with one of two backends chosen by payChannel: 1 sends it to
 * Alipay/index, and any other value sends it to weChatPay.php. setOrderParams and setUserParams
 * add the order and user fields. The same payChannel value also decides how strictly parseResponse
 * treats the reply, so it must be set before dispatch and left unchanged until the reply is
 * parsed.
 */
package app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;

import app.guide.ApiException;
import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 *  支付下单操作
 */
public final class PayOrderRequest extends BaseRequest {

    public String alipayUrl = getBaseUrl() + "Alipay/index";
    public String weChatUrl = getBaseUrl() + "weChatPay.php";
    /**
     * The field is public and starts at 1, so Alipay is used unless a caller assigns another value
     * to it.
     */
    public int payChannel = 1;  //支付渠道
    public PayOrderRequest(int id, HttpCallback response,int payChannel) {
        super(250002, response);
    }

    public final void setOrderParams(String mall_name, String subject,String category, String body, String image, String total_fee, String out_trade_no, String trade_type) {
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
        if (payChannel == 1) {
            return alipayUrl;
        }
        return weChatUrl;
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
        HttpResponse response = null;
        // The Alipay branch returns the parsed reply as it is; only the other branch checks it.
        if (payChannel == 1) {
            JsonParser parser = new JsonParser();
            JsonObject json = (JsonObject) parser.parse(res);
            response = new HttpResponse(json);
        } else {
            JsonParser parser = new JsonParser();
            JsonObject json = (JsonObject) parser.parse(res);
            response = new HttpResponse(json);
            // On the WeChat path the inherited responseChecker inspects the reply first. An
            // ApiException built from the reply is then thrown when isFailed reports failure, so
            // the caller receives an exception instead of a response.
            responseChecker.check(response);
            ApiException e = new ApiException(response);
            if (e.isFailed()) {
                throw e;
            }
        }
        return response;
    }
}
