/*
 * Runs a checkout screen for joining a mutual-aid plan. It reads a service fee, a per-unit top-up
 * amount, a project ID and an order number from the launching Intent, shows the totals, and
 * collects a payment method, the insured person's name, ID number and relationship, and an
 * optional invoice. The confirm button validates these and sends request 250008. Its response in
 * onHttpResponse either builds a WeChat PayReq or runs an Alipay PayTask on a worker thread, whose
 * result comes back through payHandler. The submitting flag is set before the request and cleared
 * in both onHttpResponse and onHttpError, so repeated taps send one request at a time. Order state
 * is shared with other screens through CheckPayActivity.out_trade_no, OrderCacheUtil and the
 * static fields here.
 */
package com.veldania.priritor.huiai;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiaiJoinHuzhuActivity extends RightSwipeActivity implements View.OnClickListener {

    /**
     * Static reference to the most recently created instance, assigned near the end of onCreate.
     */
    public static HuiaiJoinHuzhuActivity _instance = null;
    private CheckBox agreementCheckBox;
    
    private IWXAPI wxApi;
    private Button confirmPayButton;
    private HuiaiPayReceiver payReceiver;
    private RelativeLayout wxLayout;
    private RelativeLayout zfbLayout;
    private ImageView wxCheckImage;
    private ImageView zfbCheckImage;
    // 发票内容
    private String invoiceInfo;
    TextView invoiceView;
    // 保存订单号
    private String outTradeNo;
    
    // 项目ID
    private String projectId;
    
    /**
     * The two broadcast actions HuiaiPayReceiver is registered for in onCreate.
     */
    public static final String failAction = "ACTION_PAY_FAIL";
    public static final String successAction = "ACTION_PAY_SUCCESS";
    /**
     * Reset to false in onCreate and set to true only when the 250005 response closes the screen.
     */
    public static boolean ifOrderFinish = false;

    /**
     * Sent as a request parameter and read again when the 250008 response arrives, so it is the
     * value at response time that picks the WeChat or Alipay branch.
     */
    private int payType = 1; // 默认1：微信支付   2 ：支付宝支付
    // 提交状态
    private boolean submitting = false;
    // 与被保险人关系
    String insuredRelation;
    // 被保险人
    private String insuredName;
    // 被保险人身份证
    private String insuredIdCard;
    // 支付金额
    private float payAmount ;
    // 姓名 身份证
    private EditText nameEdit;
    private EditText cardEdit;
    // 服务费
    String servicePrice;
    /**
     * Current top-up total as a string, recomputed in onAmountChanged as rechargePriceExtra, the
     * per-unit value from the Intent, times the chosen count.
     */
    String rechargePrice;
    private TextView servicePriceView;
    TextView rechargePriceView;
    String rechargePriceExtra;
    /**
     * Shown while request 250008 is in flight and dismissed by its response or error.
     */
    private ProgressDialog progressDialog;
    // 总金额明细
    TextView allMoneyDetailView;
    // 合计
    TextView payAllMoneyView;
    /**
     * Expects servicePrice and rechargePrice extras that parse as floats; a missing or non-numeric
     * value makes Float.parseFloat or Float.valueOf throw while the price views are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydy_huiai_joinhuzhu_pay);
        ifOrderFinish = false;
        // Must run before the price views are set, because they read servicePrice and
        // rechargePrice.
        getFromIntent();
        checkpayTitle = findViewById(R.id.checkpay_title);
        TextView activity_bar_title = (TextView)findViewById(R.id.activity_bar_title);
        progressDialog=new  ProgressDialog(this);
        // Tapping outside cannot close the dialog, so it stays up until the pay request answers or
        // fails.
        progressDialog.setCanceledOnTouchOutside(false);
        activity_bar_title.setText("加入互助");
        ViewUtils.styleTitleBar(checkpayTitle);
        ViewUtils.styleTitleText(activity_bar_title);
        confirmPayButton = (Button)findViewById(R.id.confirm_pay_btn);
        confirmPayButton.setOnClickListener(this);
        wxCheckImage = (ImageView)findViewById(R.id.checkpay_rb_wx);
        zfbCheckImage = (ImageView)findViewById(R.id.checkpay_rb_zfb);
        wxLayout = (RelativeLayout)findViewById(R.id.rl_mode_wx);
        zfbLayout= (RelativeLayout)findViewById(R.id.rl_mode_zfb);
        wxLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);
        invoiceView = (TextView) findViewById(R.id.huiai_fapiao);
        invoiceView.setOnClickListener(this);
        
        allMoneyDetailView= (TextView) findViewById(R.id.ydy_dp_all_money_detail);
        payAllMoneyView= (TextView) findViewById(R.id.ydy_dp_pay_all_money);
        nameEdit= (EditText) findViewById(R.id.dp_name);
        cardEdit= (EditText) findViewById(R.id.dp_card);
        rechargePriceView= (TextView) findViewById(R.id.tv_dp_rechargePrice);
        rechargePriceView.setText("¥"+rechargePrice);
        servicePriceView= (TextView) findViewById(R.id.dp_servicePrice);
        // Adding 0 is used only to round to two places: Float.parseFloat("9.9") widened to double
        // is 9.899999618530273, which add turns back into 9.9, so a "9.9" fee shows as ¥9.9/年.
        servicePriceView.setText("¥"+add(Float.parseFloat(servicePrice), 0)+"/年");
        // Example: fee "9.9" and top-up "10" give add(9.899999618530273, 10.0) = 19.9, shown as
        // ¥19.9.
        payAllMoneyView.setText("¥"+add(Float.valueOf(servicePrice), Float.valueOf(rechargePrice)));
        allMoneyDetailView.setText("¥"+add(Float.valueOf(servicePrice), 0)+"服务费"+"¥"+rechargePrice+"互助金额");
        agreementCheckBox=(CheckBox) findViewById(R.id.huiai_checkbox_xieyi);
        
        // The chosen label string itself becomes insuredRelation and is sent with the pay request.
        List<String> data_list = new ArrayList<String>();
        data_list.add("本人");
        data_list.add("父亲");
        data_list.add("母亲");
        data_list.add("丈夫");
        data_list.add("妻子");
        data_list.add("子女");
        data_list.add("朋友");
        data_list.add("亲戚");
        data_list.add("其他");
        final Spinner spinner = (Spinner) findViewById(R.id.dp_spinner);
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, data_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        spinner.setAdapter(adapter);
        // Android normally reports the initial selection as well, so insuredRelation is filled
        // with the first label without user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Reads the label from the spinner. The selected row view is restyled to 13sp dark
				// text.
				insuredRelation=(String) spinner.getSelectedItem(); 
                TextView tv = (TextView) view;
                tv.setTextSize(13);
                tv.setTextColor(Color.parseColor("#1B1B1B"));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
        final AmountView amountView = (AmountView)findViewById(R.id.amount_view);
        // The count is capped at 50 units.
        amountView.setMaxAmount(50);
        amountView.setAmountChangeListener(new AmountView.AmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
            	// Example: per-unit "10" and amount 3 give add(30.0, 0) = 30.0, so rechargePrice
            	// becomes "30.0" and, with a "9.9" fee, the total shows ¥39.9.
            	rechargePrice= add(Float.valueOf(rechargePriceExtra)* amount,0)+"";
            	rechargePriceView.setText("¥"+rechargePrice);
            	payAllMoneyView.setText("¥"+add(Float.valueOf(servicePrice), Float.valueOf(rechargePrice)));
                allMoneyDetailView.setText("¥"+add(Float.valueOf(servicePrice), 0)+"服务费"+"¥"+rechargePrice+"互助金额");
            }
        });
        
        
        
        _instance = this;
        // Clears order state left by an earlier checkout so the 250005 and WeChat paths do not
        // pick up an old order number.
        CheckPayActivity.out_trade_no = "";
        OrderCacheUtil.clear();
        OrderCacheUtil.put("YDYPT_MALL_ORDER", "");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction(successAction);
        filter.addAction(failAction);
        payReceiver = new HuiaiPayReceiver();
        registerReceiver(payReceiver, filter);
    }

    /**
     * rechargePrice and rechargePriceExtra start with the same per-unit value. Only rechargePrice
     * is later overwritten by the amount view.
     */
    public void getFromIntent() {
        Intent i = getIntent();
        outTradeNo = i.getStringExtra("out_trade_no");
        servicePrice = i.getStringExtra("servicePrice");
        projectId = i.getStringExtra("projectId");
        rechargePrice = rechargePriceExtra = i.getStringExtra("rechargePrice");
    }

    /**
     * Closes the screen when successAction arrives. The comparison is written constant-first, so
     * an Intent without an action does not throw on that check.
     */
    public class HuiaiPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (successAction.equals(action)) {
                finish();
            } else {
                action.equals(failAction);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressClick(View v) {
        super.onBackPressClick(v);
    }
    /**
     * Two-place HALF_UP division, e.g. div(1, 3) = 0.33 and div(2, 3) = 0.67.
     */
    public double div(double v1,double v2){
        return div(v1,v2,2);
    }
    /**
     * A negative scale is rejected up front. A zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public double div(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1 rather than its
        // long binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 提供精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public double add(double v1,double v2){
        // This method builds each BigDecimal from the exact binary value of the double, unlike
        // subtract and div. The final two-place HALF_UP rounding absorbs that noise:
        // 9.899999618530273 + 0 rounds to 9.90.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 提供精确的减法运算。
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public double subtract(double v1,double v2){
	      // Converting through Double.toString and then rounding to two places gives, e.g.,
	      // subtract(19.9, 9.9) = 10.0.
	      BigDecimal b1 = new BigDecimal(Double.toString(v1));
	        BigDecimal b2 = new BigDecimal(Double.toString(v2));
	        return b1.subtract(b2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	   } 
    /**
     * Pads a value whose text ends in ".0" with one more zero: 9.0f gives "9.00", while 9.5f and
     * 9.25f are returned unchanged.
     */
    public String getTwoO(float p){
    	if(String.valueOf(p).endsWith(".0")){
    		return p+"0";
    	}
    	return String.valueOf(p);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each payment row swaps the two check images and sets payType. Only the last row
            // tapped counts.
            case R.id.rl_mode_wx:
            	hideKeyboard();
            	zfbCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
            	wxCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
                // 微信支付
                payType = 1;
                break;
            case R.id.rl_mode_zfb:
            	hideKeyboard();
            	zfbCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
            	wxCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
                // 支付宝
                payType = 2;
                break;
            // Checks run in this order: name, ID number, agreement box, network. The first failure
            // shows a toast and returns without touching submitting, so the user can tap again.
            case R.id.confirm_pay_btn:
            	hideKeyboard();
            	insuredName=nameEdit.getText().toString();
            	insuredIdCard=cardEdit.getText().toString();
            	if(TextUtils.isEmpty(insuredName)){
            		showToast("被保障人姓名不能为空");
                    return;
            	}
                if(TextUtils.isEmpty(insuredIdCard)){
                	showToast("被保障人身份证号不能为空");
                    return;
            	}
                if(!agreementCheckBox.isChecked()){
                	showToast("请先同意《健康要求》及《会员公约》《计划条款》");
                	return ;
                }
                if (!HttpClient.getInstance().isNetworkAvailable(this)) {
                	showToast("当前网络不可用");
                    return;
                }
                // While a request is pending, further taps fall through without sending a second
                // one.
                if(!submitting){
                	if(progressDialog!=null&&!progressDialog.isShowing()) progressDialog.show();
                	submitting=true;
                	// The amount is recomputed from the current price strings at tap time so it
                	// matches the shown total, e.g. 9.9 + 30.0 sends "39.9".
                	payAmount = (float) add(Float.valueOf(servicePrice), Float.valueOf(rechargePrice));
    				PayPreOperateRequest payPreOperateRequest= new PayPreOperateRequest(250008,this);
    				// Arguments go to addPayParams in this order: amount, payType, name, ID
    				// number, a fixed "1", project ID, relationship, an empty string and the
    				// invoice JSON. The invoice JSON is null if no invoice page result was
    				// received.
    				payPreOperateRequest.addPayParams(payAmount+"",payType+"",insuredName,insuredIdCard,"1",projectId,insuredRelation,"",invoiceInfo);
    				HttpClient.getInstance().send(payPreOperateRequest);
                }
                break;
            case R.id.huiai_fapiao:
                // Request code 101 is what onActivityResult matches to read the chosen invoice.
                Intent intent = new Intent(HuiaiJoinHuzhuActivity.this,WebSrcViewActivity.class);
                intent.putExtra("source_url", UrlConfig.getHuiaiHost() + "webHtml/invoiceList");
				intent.putExtra("page_type", "interactWeb");
                intent.putExtra("web_title", "发票");
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
        }
    }
    @Override
    public void onHttpError(RequestInfo info) {
        super.onHttpError(info);
        // Only a failure of the pay request resets the pending flag and dialog. Errors for other
        // request IDs leave them alone.
        if (info.getId() == 250008) {
        	submitting = false;
        	progressDialog.dismiss();
        }
    }
    private void hideKeyboard(){
    	// Using the decor view's window token closes the keyboard whichever field has focus.
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    @Override
    public void onHttpResponse(RequestInfo response) {
        super.onHttpResponse(response);
        // The response body is taken before the switch, so it is read for every request ID.
        HttpResponse resp = (HttpResponse)response.getResponse();
        JsonObject dataInfo = resp.data;
        switch (response.getId()) {
            // Opens the order-detail page for the current order number and marks ifOrderFinish.
            // finish() only schedules the close, so the shared order state is still cleared on the
            // following lines.
            case 250005:
                Intent intent = new Intent(HuiaiJoinHuzhuActivity.this,WebSrcViewActivity.class);
                intent.putExtra("source_url", UrlConfig.orderDetail + "?flag=1&out_trade_no="+CheckPayActivity.out_trade_no);
    			intent.putExtra("page_type", "interactWeb");
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                ifOrderFinish = true;
                finish();
                OrderCacheUtil.clear();
                OrderCacheUtil.put("YDYPT_MALL_ORDER", "");
                CheckPayActivity.out_trade_no = "";
                break;
            case 250008:
            		// The flag and dialog are reset before the body is examined, so any later
            		// return, break or error in this branch still leaves the button usable.
            		submitting = false;
            		progressDialog.dismiss();
            		String status = dataInfo.get("code").getAsString();
                    if (status.equals("1")) {
                        // This reads out_trade_no before the null check below. If the field is
                        // missing here, the saved order number is left as it is so that check can
                        // show msg.
                        if (dataInfo.get("out_trade_no") != null) {
                            CheckPayActivity.out_trade_no = dataInfo.get("out_trade_no").getAsString();
                        }
                        if (payType == 1) {
                            if (resp.data.get("out_trade_no") == null) {
                                Toast.makeText(this, resp.data.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                            } else {
                            	CheckPayActivity.out_trade_no = resp.data.get("out_trade_no").getAsString();
                                JsonObject data = resp.data;
                                try {
                                    // Values are copied from the response's "body" object.
                                    // packageValue is the fixed "Sign=WXPay" string used for
                                    // WeChat app payments. A missing key makes get return null,
                                    // and the catch below reports the exception as a toast.
                                    PayReq req = new PayReq();
                                    JsonObject bodyObject = data.getAsJsonObject("body");
                                    req.appId = bodyObject.get("appid").getAsString();
                                    req.nonceStr = bodyObject.get("noncestr").getAsString();
                                    req.packageValue = "Sign=WXPay";
                                    req.partnerId = bodyObject.get("partnerid").getAsString();
                                    req.prepayId = bodyObject.get("prepayid").getAsString();
                                    req.timeStamp = bodyObject.get("timestamp").getAsString();
                                    req.sign = bodyObject.get("sign").getAsString();
                                    // The API is created and registered with the app ID from the
                                    // server before any request is sent.
                                    wxApi = WXAPIFactory.createWXAPI(this, req.appId);
                                    wxApi.registerApp(req.appId);
                                    // Without WeChat installed, the order number and cache are
                                    // cleared so nothing refers to the unpaid order, and the
                                    // method returns.
                                    if(!wxApi.isWXAppInstalled()){
                                    	CheckPayActivity.out_trade_no = "";
                                    	OrderCacheUtil.clear();
                                    	OrderCacheUtil.put("YDYPT_MALL_ORDER", "");
                                    	ToastUtils.show(this, "支付失败，您还没有安装微信！", Toast.LENGTH_LONG);
                                        ToastUtils.cancel();
                                    	return;
                                    }
                                    wxApi.sendReq(req);
                                } catch (Exception e) {
                                	 Log.e("PAY_GET", "异常：" + e.getMessage());
                                    Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (payType == 2) {
                            // The break leaves the switch, skipping the Alipay call when no order
                            // number came back.
                            if (resp.data.get("out_trade_no") == null) {
                                Toast.makeText(this, resp.data.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        	CheckPayActivity.out_trade_no = resp.data.get("out_trade_no").getAsString();
                        	// Stored in a field because the worker thread below reads it.
                        	payInfo = resp.getPayInfo();
                            // This turns a "¬ify_url" sequence in the pay string back into
                            // "&notify_url" before it is handed to Alipay.
                            payInfo = payInfo.replace("¬ify_url", "&notify_url");
                            // PayTask.pay blocks until Alipay returns, so it runs on its own
                            // thread. Its result string is posted as a what = 1 message to
                            // payHandler.
                            new Thread(new Runnable() {
                                public void run() {
                                    PayTask alipay = new PayTask(HuiaiJoinHuzhuActivity.this);
                                    // 调用支付接口
                                    String result = alipay.pay(payInfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            }).start();
                        }
                    } else {
                        // 错误提示
                        Toast.makeText(this, dataInfo.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝订单信息
     */
    String payInfo;

    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread and
     * can show toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Parses the raw string returned by PayTask.pay into a status code and a
                    // result text.
                    AlipayResultParser parser = new AlipayResultParser((String) msg.obj);
                    String resultInfo =  parser.getResult();
                    Log.i("life", "resultInfo===="+resultInfo);
                    String resultStatus = parser.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(HuiaiJoinHuzhuActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success, two refresh actions are broadcast for other screens and the
                        // activity finishes. Pending and failed results only show a toast and
                        // leave the screen open.
                        Intent wvIntent = new Intent("com.updateWebview");
                        sendBroadcast(wvIntent);
                        Intent hwvIntent = new Intent("com.updatehomeWebview");
                        sendBroadcast(hwvIntent);
                        finish();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(HuiaiJoinHuzhuActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(HuiaiJoinHuzhuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (data != null) {
                // invoiceInfo takes whatever the page returned, even an empty value. The label is
                // changed only when that value is non-empty JSON.
                invoiceInfo = data.getStringExtra("invoiceStr");
                if (ObjectUtils.isNotEmpty(invoiceInfo)) {
                    try {
                        // getString throws JSONException when rise_name is absent, which leaves
                        // the old label while invoiceInfo already holds the new string. An empty
                        // name shows as "无".
                        String name = new JSONObject(invoiceInfo).getString("rise_name");
                        invoiceView.setText(ObjectUtils.isEmpty(name) ? "无" : name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Shared wrapper for the short validation messages in onClick.
     */
    public void showToast(String content) {
		 ToastUtils.show(this, content, Toast.LENGTH_SHORT);
	     ToastUtils.cancel();
    }
}
