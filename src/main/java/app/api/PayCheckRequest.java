/*
 * Handles the checks around an app payment with one request type that can point at three
 * endpoints. A new instance targets checkPassApi. setPayPreOperateParams fills the full payment
 * form from the logged-in user and the caller's values, then moves to payPreOperate. unfreezeOrder
 * sends the order number and moves to unfreezeOrder. The address lives in the mutable url field
 * that getUrl returns, so whichever setter ran last decides where the request goes. Replies are
 * parsed into an HttpResponse.
 */
package app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensarix.sdk.AppInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 *  支付前置校验接口(含支付前置处理)
 */
public final class PayCheckRequest extends BaseRequest {

    public String url = getBaseUrl() + "PayforApp/checkPassApi";

    public PayCheckRequest(int id, HttpCallback response) {
        // The caller's id is passed on to BaseRequest unchanged.
        super(id, response);
    }

    public final void setPayPreOperateParams(String totalMoney, String pay_type, String body, String balance, String integral,
                                       String max_integrate, String out_trade_no, String pay_money, String subject, String detail, String password,
                                       String image,int pay_goods_type, String pay_goods_id, String member_type){
        // The user name, user id and login token are read from the AccountManager singleton at
        // call time. getUser must return a User here, or the next line throws
        // NullPointerException.
        User user = AccountManager.getInstance().getUser();
        addParam("userName",user.userName());
        addParam("pfAppName", AppInfoUtil.getAppName(MainApplication.getInstance()));
        addParam("login_token", AccountManager.getInstance().getLoginToken());
        addParam("userid",user.userId()+"");
        addParam("totalMoney",totalMoney);
        addParam("pay_type", pay_type);
        addParam("body",body);
        addParam("balance",balance);
        addParam("integral", integral);
        addParam("max_integrate",max_integrate);
        addParam("out_trade_no", out_trade_no);
        addParam("pay_money", pay_money);
        addParam("subject", subject);
        addParam("detail", detail);
        addParam("password",password);
        addParam("image",image);
        // pay_goods_type is the only int argument; it is sent as its decimal string, so 3 becomes
        // "3".
        addParam("pay_goods_type",String.valueOf(pay_goods_type));
        addParam("pay_goods_id",pay_goods_id);
        addParam("member_type",member_type);
        // Replaces the default checkPassApi address set by the field initializer.
        url = getBaseUrl() + "PayforApp/payPreOperate";
    }

    public final void unfreezeOrder(String out_trade_no){
        addParam("out_trade_no", out_trade_no);
        url = getBaseUrl() + "PayforApp/unfreezeOrder";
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

        JsonParser parser = new JsonParser();
        JsonObject json = (JsonObject) parser.parse(res);
        HttpResponse response = new HttpResponse(json);
        return response;
    }
}
