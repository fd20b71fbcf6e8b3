// Backend stand-in: payment endpoints (pay info, pre-operation and unfreeze, Alipay and WeChat orders, order status).
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonObject;

import java.util.Map;

final class PayRoutes {
	private static final String[] ORDER = {"!out_trade_no", "mall_name", "subject", "category", "body", "image",
		"!total_fee", "trade_type", "userid:userId", "username:userName", "status=unpaid", "channel"};

	private PayRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("PayforApp/getPayInfo", detail("payConfigs", "pfAppName", "pfAppName"));
		r.put("PayforApp/getPayInfoNew", PayRoutes::payInfo);
		r.put("PayforApp/checkPassApi", c -> {
			checkPassword(c, c.userById(c.need("userid")));
			return Reply.ok(Reply.obj("userid", c.p("userid"), "checked", true));
		});
		Handler preOperate = insert("orders", "!out_trade_no", "totalMoney", "!pay_money:total_fee", "pay_type",
				"subject", "body", "detail", "image", "balance", "integral", "pay_goods_type", "pay_goods_id",
				"member_type", "@userId", "status=frozen");
		r.put("PayforApp/payPreOperate", c -> {
			checkPassword(c, c.me());
			return preOperate.handle(c);
		});
		r.put("PayforApp/unfreezeOrder", update("orders", "out_trade_no", "out_trade_no", "status=unfrozen"));
		r.put("Alipay/index", order("alipay"));
		r.put("Wxpay/unifiedorder", order("wechat"));
		r.put("weChatPay.php", order("wechat"));
		r.put("Alipay/syncCheck", detail("orders", "out_trade_no", "out_trade_no").view((c, o) -> Reply.obj(
				"out_trade_no", o.get("out_trade_no"), "status", o.get("status"),
				"paid", "paid".equals(Store.text(o, "status")))));
		r.put("pay/orderDetail", detail("orders", "out_trade_no", "out_trade_no"));
	}

	/** An unpaid order for the channel, answered with what that channel's client needs to pay it. */
	private static Handler order(String channel) {
		String[] specs = ORDER.clone();
		specs[specs.length - 1] = "channel=" + channel;
		return insert("orders", specs).also((c, reply, rows) -> {
			JsonObject body = Reply.body(reply);
			String prepay = "pp" + Store.text(rows.get(0), "id") + Store.text(rows.get(0), "out_trade_no");
			if ("alipay".equals(channel)) {
				body.addProperty("orderInfo", "out_trade_no=" + c.p("out_trade_no") + "&total_fee=" + c.p("total_fee")
						+ "&subject=" + c.p("subject", ""));
			} else {
				body.add("payInfo", Reply.obj("appid", "wx-standin", "partnerid", "standin", "prepayid", prepay,
						"noncestr", Integer.toHexString(prepay.hashCode()), "timestamp", System.currentTimeMillis() / 1000,
						"sign", Integer.toHexString((prepay + c.p("total_fee")).hashCode())));
			}
		});
	}

	/** What the user can pay with: balance, and integral up to max_integrate. */
	private static JsonObject payInfo(Call c) {
		JsonObject user = Reply.need(c.store.find("users", "userName", c.need("userName")), "user");
		JsonObject app = Reply.need(c.store.find("payConfigs", "pfAppName", c.need("pfAppName")), "app");
		double total = Call.parse(c.need("totalFee"));
		double integral = Math.min(Store.num(user, "integral"), Call.parse(c.p("max_integrate", "0")));
		double deduct = Math.min(total, integral / Store.num(app, "integralRate"));
		return Reply.ok(Reply.obj("balance", user.get("balance"), "integral", user.get("integral"),
				"useIntegral", deduct * Store.num(app, "integralRate"), "deductMoney", deduct,
				"payMoney", total - deduct, "payTypes", app.get("payTypes")));
	}

	/** 401 when a pay password is given and is not the user's. */
	private static void checkPassword(Call c, JsonObject user) {
		if (c.has("password") && !c.p("password").equals(Store.text(user, "payPassword"))) {
			throw Reply.error(401, "wrong pay password");
		}
	}
}
