package com.veldania.priritor.payment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.WebJumpUtils;
import com.zensarix.sdk.AppInfoUtil;

import app.api.PayOrderRequest;
import app.api.WxPayOrderRequest;
import app.guide.RequestInfo;

/**
 * The pay screen: shows the order given in the extras (pay_goods_id, pay_goods_type, total_fee,
 * body, subject, out_trade_no, detail, member_type), creates it at the server for WeChat Pay or
 * Alipay and hands it to that client. It counts as paid only when a client reports it paid
 * (setPaySuccess, from WXPayEntryActivity, or Alipay's resultStatus 9000).
 */
public class MixPayActivity extends BaseActivity implements View.OnClickListener {
	/** The screen on show, for WXPayEntryActivity to report WeChat's answer to. */
	public static MixPayActivity _instance;
	/** Set once an order of this screen has been paid. */
	public static boolean ifOrderFinish;

	private static final int SDK_PAY_FLAG = 1;

	private String payGoodsType;
	private String totalFee;
	private String body;
	private String subject;
	private String outTradeNo;
	private RadioButton weixinButton;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mix_pay_layout);
		((TextView) findViewById(R.id.activity_bar_title)).setText(R.string.mix_pay_title);
		_instance = this;
		ifOrderFinish = false;
		payGoodsType = getIntent().getStringExtra("pay_goods_type");
		totalFee = getIntent().getStringExtra("total_fee");
		body = getIntent().getStringExtra("body");
		subject = getIntent().getStringExtra("subject");
		outTradeNo = getIntent().getStringExtra("out_trade_no");
		((TextView) findViewById(R.id.pay_subject)).setText(subject);
		((TextView) findViewById(R.id.pay_total_fee)).setText(getString(R.string.mix_pay_fee, totalFee));
		weixinButton = (RadioButton) findViewById(R.id.pay_weixin);
		stateText = (TextView) findViewById(R.id.pay_state);
		findViewById(R.id.pay_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.pay_submit) {
			return;
		}
		User user = AccountManager.getInstance().getUser();
		if (user == null) {
			WebJumpUtils.gotoLogin(this);
			return;
		}
		OrderCacheUtil.putString("PayMoney", totalFee);
		OrderCacheUtil.put("isFromRecharge", false);
		String mallName = AppInfoUtil.getAppName(this);
		if (weixinButton.isChecked()) {
			WxPayOrderRequest request = new WxPayOrderRequest(250003, this);
			request.setUnifiedOrderParams(mallName, subject, payGoodsType, body, "", totalFee, outTradeNo, "APP");
			request.setUserParams(user);
			httpClient.doRequest(request);
		} else {
			PayOrderRequest request = new PayOrderRequest(250002, this, 1);
			request.setOrderParams(mallName, subject, payGoodsType, body, "", totalFee, outTradeNo, "APP");
			request.setUserParams(user);
			httpClient.doRequest(request);
		}
		stateText.setText(R.string.mix_pay_creating);
	}

	@Override
	public void onHttpResponse(RequestInfo requestInfo) {
		JsonObject order = ((HttpResponse) requestInfo.getResponse()).getBody();
		switch (requestInfo.getId()) {
			case 250003:
				JsonObject payInfo = order.getAsJsonObject("payInfo");
				PayReq req = new PayReq();
				req.appId = payInfo.get("appid").getAsString();
				req.partnerId = payInfo.get("partnerid").getAsString();
				req.prepayId = payInfo.get("prepayid").getAsString();
				req.nonceStr = payInfo.get("noncestr").getAsString();
				req.timeStamp = payInfo.get("timestamp").getAsString();
				req.packageValue = "Sign=WXPay";
				req.sign = payInfo.get("sign").getAsString();
				WXAPIFactory.createWXAPI(this, req.appId).sendReq(req);
				stateText.setText(R.string.mix_pay_waiting);
				break;
			case 250002:
				final String orderInfo = order.get("orderInfo").getAsString();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// PayTask.pay blocks until Alipay answers.
						String result = new PayTask(MixPayActivity.this).pay(orderInfo, true);
						handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
					}
				}).start();
				break;
			default:
				break;
		}
	}

	@Override
	public void onHttpError(RequestInfo requestInfo) {
		stateText.setText(R.string.mix_pay_unpaid);
		ToastUtils.show(this, R.string.mix_pay_order_failed);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				if (String.valueOf(msg.obj).contains("resultStatus={9000}")) {
					setPaySuccess();
				} else {
					stateText.setText(R.string.mix_pay_unpaid);
					ToastUtils.show(MixPayActivity.this, R.string.mix_pay_unpaid);
				}
			}
		}
	};

	/** The pay_goods_type extra as a number, 0 when it is none. */
	public int getPayGoodsType() {
		try {
			return Integer.parseInt(payGoodsType);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Marks the order paid. */
	public void setPaySuccess() {
		ifOrderFinish = true;
		stateText.setText(R.string.mix_pay_paid);
		setResult(RESULT_OK);
	}

	@Override
	protected void onDestroy() {
		if (_instance == this) {
			_instance = null;
		}
		super.onDestroy();
	}
}
