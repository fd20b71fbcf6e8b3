/*
 * Builds the pre-order request the recharge screen sends before handing an order to WeChat or
 * Alipay. addPayParams fills the parameters from the logged-in user, the app name, a timestamp
 * operation id and the order details, adding WeChat fields only for pay type "1"; it must run
 * before the request is executed. parseResponse wraps the body's JsonObject in an HttpResponse,
 * which HuiaiRechargeActivity reads for code, msg and out_trade_no.
 */
package com.veldania.priritor.huiai;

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
 * 支付预下单请求
 */
public final class PayPreOperateRequest extends BaseRequest {
	private String url = getBaseUrl() + "api/payPreOperate";

	public PayPreOperateRequest(int id, HttpCallback response) {
		// Always registers request id 250008, the id HuiaiRechargeActivity switches on in
		// onHttpResponse and onHttpError.
		super(250008, response);
	}

	/**
	 * 
	 * @param price_str
	 *            充值金额
	 * @param pay_type
	 *            ,支付方式，微信付传1，支付宝传2
	 * @param realName
	 *            ,用户姓名
	 * @param dp_card_str
	 *            ,身份证号
	 * @param billType
	 *             ,订单类型
	 * @param projectId
	 *             ,项目id
	 * @param relationship
	 *             ,投资人与受益人关系
	 * @param content
	 *             ,留言
	 * @param invoice 发票
	 * 
	 */

	public final void addPayParams(String price_str, String pay_type,
			String realName, String dp_card_str, String billType,
			String projectId, String relationship, String content,
			String invoice) {
		User user = AccountManager.getInstance().getUser();
		addParam("userName", user.userName());
		addParam("pfAppName",
				AppInfoUtil.getAppName(MainApplication.getInstance()));
		addParam("login_token", AccountManager.getInstance().getLoginToken());
		addParam("uid", user.userId() + "");
		
		addParam("projectId", projectId);
		addParam("idCard", dp_card_str);
		addParam("billType", billType);
		// orderType carries the pay type: "1" for WeChat, "2" for Alipay.
		addParam("orderType", pay_type);
		addParam("amount", price_str);
		addParam("realName", realName);
		addParam("relationship", relationship);
		addParam("content", content);
		addParam("invoice", invoice);

		addParam("appId",
				AppInfoUtil.getAppName(MainApplication.getInstance()));
		// opId is the current time in milliseconds, so two calls in the same millisecond get the
		// same value.
		addParam("opId", System.currentTimeMillis() + "");
		// WeChat fields are added only when pay_type is exactly "1"; a null pay_type throws here.
		if (pay_type.equals("1")) {
			addParam("weixinOpId", System.currentTimeMillis() + "");
			addParam("weixinOpenId", "1234567");
			addParam("weixinAppNo", "8810001");
			addParam("weixinPAccountId", "");
			addParam("weixinTradeType", "APP");
		}

		// url is rebuilt from getBaseUrl at call time, so a base URL that changed after
		// construction is used.
		url = getBaseUrl() + "api/payPreOperate";
	}

	@Override
	public final String getUrl() {
		return url;
	}

	@Override
	public final Object parseResponse(HttpRequest request, String content)
			throws Exception {
		// A null body is an error, and a body whose top level is not a JSON object fails the cast
		// with ClassCastException.
		if (content == null)
			throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject jo = (JsonObject) parser.parse(content);
		return new HttpResponse(jo);
	}
}
