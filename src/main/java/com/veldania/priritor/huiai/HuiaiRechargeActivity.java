/*
 * Runs a recharge screen: the user sets a count that multiplies a base price from the launching
 * intent, picks WeChat (payType 1) or Alipay (payType 2), and confirms. Confirming sends a
 * PayPreOperateRequest. onHttpResponse stores the returned out_trade_no in CheckPayActivity's
 * static field, then passes the order to payReq for WeChat or to a background PayTask for Alipay,
 * whose result comes back through handler. The screen closes on a success broadcast caught by
 * HuiaiPayReceiver or on Alipay status 9000. onCreate clears the shared order state and registers
 * the receiver, which onDestroy unregisters.
 */
package com.veldania.priritor.huiai;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.ydypt.activity.CheckPayActivity;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import pay.AlipayResultParser;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class HuiaiRechargeActivity extends RightSwipeActivity implements
		View.OnClickListener {

	private RelativeLayout wxModeLayout, zfbModeLayout;
	private ImageView wxCheckView, zfbCheckView;
	private TextView invoiceView;
	private ProgressDialog progressDialog;
	/**
	 * 1 selects WeChat and 2 selects Alipay; the value is sent as the order's orderType and
	 * decides which SDK handles the pre-order response.
	 */
	private int payType = 1;// 默认微信支付
	// 显示支付、项目余额
	private TextView balanceView, rechargePriceView;
	/**
	 * Filled from the launching intent in getFromIntent; projectBalance is only displayed, while
	 * projectId is sent with the pre-order.
	 */
	private String outTradeNo, projectBalance, projectId;
	private Button confirmPayButton;
	private HuiaiPayReceiver payReceiver;
	/**
	 * Broadcast actions HuiaiPayReceiver is registered for; receiving successAction closes this
	 * screen.
	 */
	public static final String successAction = "ACTION_PAY_SUCCESS";
	public static final String failAction = "ACTION_PAY_FAIL";
	public static HuiaiRechargeActivity _instance = null;

	/**
	 * True while a pre-order request is pending; onClick sends no other until onHttpResponse or
	 * onHttpError resets it.
	 */
	private boolean requesting = false;
	private IWXAPI wxApi;
	/**
	 * Reset to false in onCreate and set to true just before the screen closes on the order-detail
	 * response (id 250005).
	 */
	public static boolean ifOrderFinish;
	/**
	 * Invoice JSON returned by the invoice web page through onActivityResult, passed unchanged as
	 * the pre-order's invoice parameter; null until one is chosen.
	 */
	private String invoiceStr;// 添加电子发票
	private CheckBox agreementCheckBox;

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_huiai_recharge_pay);
		ifOrderFinish = false;
		// Must run before the price and balance views are filled, since it supplies rechargeAmount
		// and projectBalance.
		getFromIntent();
		checkpayTitle = findViewById(R.id.checkpay_title);
		TextView titleView = (TextView) findViewById(R.id.activity_bar_title);
		// Touching outside cannot dismiss it, so it stays up until the pre-order response or error
		// handler dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		titleView.setText("充值");
		ViewUtils.setTitleBarStyle(checkpayTitle);
		ViewUtils.setTitleTextStyle(titleView);
		confirmPayButton = (Button) findViewById(R.id.confirm_pay_btn);
		confirmPayButton.setOnClickListener(this);
		wxCheckView = (ImageView) findViewById(R.id.checkpay_rb_wx);
		zfbCheckView = (ImageView) findViewById(R.id.checkpay_rb_zfb);
		wxModeLayout = (RelativeLayout) findViewById(R.id.rl_mode_wx);
		zfbModeLayout = (RelativeLayout) findViewById(R.id.rl_mode_zfb);
		wxModeLayout.setOnClickListener(this);
		zfbModeLayout.setOnClickListener(this);
		agreementCheckBox = (CheckBox) findViewById(R.id.huiai_checkbox_xieyi);
		rechargePriceView = (TextView) findViewById(R.id.tv_dp_rechargePrice);
		rechargePriceView.setText("¥" + rechargeAmount);
		balanceView = (TextView) findViewById(R.id.rechargeBalance);
		balanceView.setText("¥" + projectBalance);
		payAllMoneyView = (TextView) findViewById(R.id.ydy_dp_pay_all_money);
		// Float.valueOf reformats the price, so an extra of "10" shows here as ¥10.0 while
		// rechargePriceView shows ¥10; a missing or non-numeric extra throws at this point.
		payAllMoneyView.setText("¥" + Float.valueOf(rechargeAmount));
		invoiceView = (TextView) findViewById(R.id.huiai_fapiao);
		invoiceView.setOnClickListener(this);
		AmountView mAmountView;
		mAmountView = (AmountView) findViewById(R.id.amount_view);
		// The count is capped at 50. Until the user changes it, rechargeAmount keeps the single
		// base price from the intent.
		mAmountView.setMaxAmount(50);
		mAmountView
				.setAmountChangeListener(new AmountView.AmountChangeListener() {
					@Override
					public void onAmountChanged(View drawView, int amount) {
						// Always multiplies the intent's base price, not the current total, so
						// counts never compound; basePrice "10" with amount 3 gives 30.0f, stored
						// as "30.0".
						rechargeAmount = Float.valueOf(basePrice) * amount + "";
						rechargePriceView.setText("¥" + rechargeAmount);
						payAllMoneyView.setText("¥" + rechargeAmount);
					}
				});
		// Clears the order number and order cache that payment screens share statically, so no
		// earlier order carries into this recharge.
		_instance = this;
		CheckPayActivity.out_trade_no = "";
		OrderCacheUtil.clear();
		OrderCacheUtil.put("YDYPT_MALL_ORDER", "");
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(successAction);
		filter.addAction(failAction);
		payReceiver = new HuiaiPayReceiver();
		// Registered here and unregistered in onDestroy; the two must stay paired, since a
		// registered receiver left behind leaks and unregistering one that was never registered
		// throws.
		registerReceiver(payReceiver, filter);
	}

	String payInfo;
	TextView payAllMoneyView;
	/**
	 * rechargeAmount is the current total as text; basePrice is the single-unit price from the
	 * intent and is not changed afterwards.
	 */
	String rechargeAmount, basePrice;

	public void getFromIntent() {
		Intent intent = getIntent();
		outTradeNo = intent.getStringExtra("out_trade_no");
		projectBalance = intent.getStringExtra("ProjectBalance");
		projectId = intent.getStringExtra("projectId");
		basePrice = intent.getStringExtra("rechargePrice");
		// The total starts at the base price until the count view reports a change.
		rechargeAmount = basePrice;
	}

	public class HuiaiPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A success broadcast closes this screen; the fail branch does nothing.
			if (successAction.equals(action)) {
				finish();
			} else if (action.equals(failAction)) {
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// 取消注册广播
		unregisterReceiver(payReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressClick(View view) {
		super.onBackPressClick(view);
	}

	/**
	 * 两个Double数相除，并保留2位小数
	 */
	public double div(double v1, double v2) {
		// Example: div(2, 3) gives 0.67 with half-up rounding.
		return div(v1, v2, 2);
	}

	/**
	 * 两个Double数相除，并保留scale位小数
	 */
	public double div(double v1, double v2, int scale) {
		// Negative scales are refused up front; a zero divisor makes BigDecimal.divide throw
		// ArithmeticException.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1 rather than its
		// binary expansion.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 加法运算，结果保留2位小数。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */

	public double add(double v1, double v2) {
		// new BigDecimal(double) takes the exact binary value, and rounding the sum to 2 places
		// hides that: add(0.1, 0.2) gives 0.3.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */

	public double subtract(double v1, double v2) {
		// Converting through decimal strings makes the difference exact before rounding:
		// subtract(0.3, 0.1) gives 0.2.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * 取小数点后2位数字，大于2位时，采取舍弃方式(不四舍五入)
	 * 
	 * @param num
	 *            被截取的小数
	 * @return 截取后的数
	 */
	public float getTwoPoint(double num) {
		// The int cast truncates toward zero: 12.345 becomes 1234.5, then 1234, then 12.34; -1.239
		// gives -1.23.
		return ((int) (num * 100)) / (float) 100;
	}

	/**
	 * 以".0"结尾时补一个0，eg 12.0->12.00
	 */
	public String getTwoO(float number) {
		// Only text ending in ".0" gets the extra zero: 12.0f gives "12.00", while 12.5f stays
		// "12.5".
		String str = String.valueOf(number);
		if (str.endsWith(".0")) {
			return str + 0;
		} else {
			return String.valueOf(number);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_mode_wx:
			hideKeyboard();// 隐藏键盘
			// The two check images are swapped so exactly one pay method shows as selected.
			zfbCheckView
					.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
			wxCheckView
					.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
			payType = 1;
			break;
		case R.id.rl_mode_zfb:
			hideKeyboard();// 隐藏键盘
			zfbCheckView.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
			wxCheckView.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
			payType = 2;
			break;
		case R.id.confirm_pay_btn:
			hideKeyboard();
			// The agreement and network checks come before the requesting guard, so a blocked tap
			// only shows a toast and sends nothing.
			if (!agreementCheckBox.isChecked()) {
				showToast("请先同意《健康要求》及《会员公约》《计划条款》");
				break;
			}
			if (!HttpClient.getInstance().isNetworkAvailable(this)) {
				showToast("当前网络不可用");
				break;
			}
			// Ignored while a pre-order is pending, so repeated taps send at most one request.
			if (!requesting) {
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
				requesting = true;
				PayPreOperateRequest preOperateRequest = new PayPreOperateRequest(
						250008, this);
				// Arguments in order: amount, pay type, empty name and ID card, bill type "2",
				// project id, empty relationship and message, invoice JSON; the amount passes
				// through Float, so "30" is sent as "30.0".
				preOperateRequest.addPayParams(
						Float.valueOf(rechargeAmount) + "", payType + "", "", "", "2",
						projectId, "", "", invoiceStr);
				HttpClient.getInstance().execute(preOperateRequest);
			}
			break;
		case R.id.huiai_fapiao:
			// 电子发票
			Intent invoiceIntent = new Intent(this, WebSrcViewActivity.class);
			// Started for result with request code 101, which onActivityResult matches to read the
			// chosen invoice.
			invoiceIntent.putExtra("source_url", UrlConfig.getHuiaiHost()
					+ "webHtml/invoiceList");
			invoiceIntent.putExtra("page_type", "interactWeb");
			invoiceIntent.putExtra("web_title", "发票");
			startActivityForResult(invoiceIntent, 101);
			this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(RequestInfo ri) {
		super.onHttpError(ri);
		// Only the pre-order request (250008) needs cleanup; clearing requesting and the dialog
		// lets the user tap confirm again.
		switch (ri.getId()) {
		case 250008:
			requesting = false;
			progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
	}

	@Override
	public void onHttpResponse(RequestInfo request) {
		super.onHttpResponse(request);
		HttpResponse response = (HttpResponse) request.getResponse();
		JsonObject json = response.json;
		switch (request.getId()) {
		case 250008:
			requesting = false;
			progressDialog.dismiss();
			// Code "1" means the server created the order; any other code shows the server's msg
			// and stops.
			if (json.get("code").getAsString().equals("1")) {
				CheckPayActivity.out_trade_no = json.get("out_trade_no")
						.getAsString();
				// For WeChat, the signing fields sit under body in the response, which payReq
				// reads.
				if (payType == 1) {
					if (response.json.get("out_trade_no") == null) {
						Toast.makeText(this, response.json.get("msg")
								.getAsString(), Toast.LENGTH_SHORT).show();
						return;
					}
					CheckPayActivity.out_trade_no = response.json.get(
							"out_trade_no").getAsString();
					payReq(response.json);
				} else if (payType == 2) {
					CheckPayActivity.out_trade_no = response.json.get(
							"out_trade_no").getAsString();
					payInfo = response.getPayInfo();
					// Turns a "¬ify_url" sequence back into "&notify_url" before the order goes
					// to Alipay.
					payInfo = payInfo.replace("¬ify_url", "&notify_url");
					// PayTask.pay blocks until Alipay returns, so it runs on a new thread; the
					// result string reaches the main thread through handler as SDK_PAY_FLAG.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(
									HuiaiRechargeActivity.this);
							String result = alipay.pay(payInfo, true);
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							handler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
			} else {
				Toast.makeText(this, json.get("msg").getAsString(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Order-detail response: opens the order's web page with the stored out_trade_no, marks
		// ifOrderFinish and closes the screen; finish only schedules the close, so the clearing
		// below still runs.
		case 250005:
			// 查看订单详情
			Intent intent = new Intent(this, WebSrcViewActivity.class);
			intent.putExtra(
					"source_url",
					UrlConfig.orderDetail + "?flag=1&out_trade_no="
							+ CheckPayActivity.out_trade_no);
			intent.putExtra("page_type", "interactWeb");
			startActivity(intent);
			this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			ifOrderFinish = true;
			finish();
			OrderCacheUtil.clear();
			OrderCacheUtil.put("YDYPT_MALL_ORDER", "");
			CheckPayActivity.out_trade_no = "";
			break;
		default:
			break;
		}
	}

	// 微信支付
	private void payReq(JsonObject result) {
		try {
			PayReq req = new PayReq();
			// Every value but packageValue comes from body; a missing field makes get return null
			// and getAsString throw, and the catch turns that into a toast.
			JsonObject json = result.getAsJsonObject("body");
			req.appId = json.get("appid").getAsString();
			req.nonceStr = json.get("noncestr").getAsString();
			req.packageValue = "Sign=WXPay";
			req.partnerId = json.get("partnerid").getAsString();
			req.prepayId = json.get("prepayid").getAsString();
			req.timeStamp = json.get("timestamp").getAsString();
			req.sign = json.get("sign").getAsString();
			// The API is created and registered with the appId taken from the server's response.
			wxApi = WXAPIFactory.createWXAPI(this, req.appId);
			wxApi.registerApp(req.appId);
			// Without WeChat installed, the order is dropped: the shared order number and cache
			// are cleared before returning.
			if (!wxApi.isWXAppInstalled()) {
				CheckPayActivity.out_trade_no = "";
				OrderCacheUtil.clear();
				OrderCacheUtil.put("YDYPT_MALL_ORDER", "");
				ToastUtils.show(this, "支付失败，您还没有安装微信！", 1);
				ToastUtils.cancel();
				return;
			}
			wxApi.sendReq(req);
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(HuiaiRechargeActivity.this, "异常：" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Message code that marks an Alipay result for handler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// The raw result string from PayTask is parsed to read its resultStatus.
				AlipayResultParser res = new AlipayResultParser((String) msg.obj);
				String resultInfo = res.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					Toast.makeText(HuiaiRechargeActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					// On success the com.updateWebview and com.updatehomeWebview broadcasts are
					// sent before the screen closes.
					Intent intent = new Intent("com.updateWebview");
					sendBroadcast(intent);
					Intent homeintent = new Intent("com.updatehomeWebview");
					sendBroadcast(homeintent);
					finish();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					if (TextUtils.equals(resultInfo, "8000")) {
						Toast.makeText(HuiaiRechargeActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(HuiaiRechargeActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request 101 that carries data is used, whatever its result code.
		if (requestCode == 101 && data != null) {
			// Replaced even when the extra is absent, which resets it to null.
			invoiceStr = data.getStringExtra("invoiceStr");
			if (ObjectUtils.isNotEmpty(invoiceStr)) {
				try {
					JSONObject jsonObject = new JSONObject(invoiceStr);
					// getString throws if rise_name is missing; the catch then leaves the label
					// unchanged while invoiceStr keeps the new JSON.
					String riseName = jsonObject.getString("rise_name");
					invoiceView.setText(ObjectUtils.isEmpty(riseName) ? "无"
							: riseName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showToast(String message) {
		ToastUtils.show(this, message, 0);
		ToastUtils.cancel();
	}
}
