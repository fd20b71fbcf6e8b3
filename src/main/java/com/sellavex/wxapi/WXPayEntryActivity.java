/*
 * Handles the payment result that the WeChat SDK delivers to this activity, then closes it. A
 * successful payment either opens the order detail web page or marks the open MixPayActivity as
 * paid, or, when AppUtils.shouldBroadcastPayResult() is true, sends result broadcasts instead. A
 * denial or cancel asks the server to unfreeze an unfinished order and shows a toast. State is
 * shared through the static CheckPayActivity.out_trade_no, MixPayActivity.ifOrderFinish and
 * MixPayActivity._instance, and the cached "YDYPT_MALL_ORDER" entry, all of which are cleared once
 * the order is settled.
 */
package com.sellavex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sellavex.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.payment.activity.MixPayActivity;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.ydypt.activity.CheckPayActivity;

import app.util2.AppUtils;

import app.guide.RequestInfo;
import app.guide.HttpCallback;

import app.api.PayCheckRequest;

import com.veldania.priritor.utils.AppConstants;

import app.guide.HttpClient;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.ydy_weixinpay_pay_result);
		// wxApi is created here before handleIntent, which calls back into onReq or onResp;
		// onNewIntent relies on it already being set.
		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId);
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Replacing the stored intent keeps getIntent() pointing at the latest result rather than
		// the one that first launched the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		// Error codes other than OK, auth denied and cancel change nothing and go straight to
		// finish().
		switch (resp.errCode)
		{
			case BaseResp.ErrCode.ERR_OK:
				if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) // 微信支付
				{
					OrderCacheUtil.init();
					String PayMoney = OrderCacheUtil.getString("PayMoney", "");
					OrderCacheUtil.init();
					boolean isFromRecharge = OrderCacheUtil.getBoolean("isFromRecharge", false);
					try
					{
						// Navigation runs only when a PayMoney was cached, the payment is not a
						// recharge, and broadcasting is off. Any exception is caught so the
						// broadcast check and finish() still run.
						if (!ObjectUtils.isEmpty(PayMoney) && !isFromRecharge && !AppUtils.shouldBroadcastPayResult())
						{
							// Set before any navigation so checkPendingOrder will not request an
							// unfreeze for an order that has been paid.
							MixPayActivity.ifOrderFinish = true;
							if (MixPayActivity._instance != null)
							{
								// Goods type 0 opens the order detail page, while types 1 and 2
								// mark success on the existing screen. Any other value does
								// nothing.
								switch (MixPayActivity._instance.getPayGoodsType())
								{
									case 0:// 请求该订单详情结果
										openOrderDetail();
										break;
									case 1:
									case 2:
										MixPayActivity._instance.setPaySuccess();
										// Clearing the trade number means a later cancel or denial
										// finds no pending order to unfreeze.
										CheckPayActivity.out_trade_no = "";
										OrderCacheUtil.init();
										OrderCacheUtil.putString("YDYPT_MALL_ORDER", "");
										MixPayActivity._instance.finish();
										break;
								}
							}
							else
							// 打开订单详情
							{
								openOrderDetail();
							}
						}
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Broadcasting is checked separately, so it also runs for recharges or when no
					// PayMoney was cached.
					if (AppUtils.shouldBroadcastPayResult())
					{
						Intent intent = new Intent("ACTION_PAY_SUCCESS");
						this.sendBroadcast(intent);
						Intent intent2=new Intent("com.updateWebview");
						this.sendBroadcast(intent2);
					}
				}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED: // 支付信息配置错误
				checkPendingOrder();
				ToastUtils.show(this, "支付信息配置错误");
				if (AppUtils.shouldBroadcastPayResult())
				{
					Intent intent = new Intent("ACTION_PAY_FAIL");
					this.sendBroadcast(intent);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: // 您已取消支付
				checkPendingOrder();
				ToastUtils.show(this, "您已取消支付");
				if (AppUtils.shouldBroadcastPayResult())
				{
					Intent intent = new Intent("ACTION_PAY_FAIL");
					this.sendBroadcast(intent);
				}
				break;
			default:
				break;
		}
		// Runs for every result code, so this screen never stays open after one response.
		WXPayEntryActivity.this.finish();
	}

	private void openOrderDetail()
	{
		// 打开订单详情
		Intent mIntent = new Intent(WXPayEntryActivity.this, WebSrcViewActivity.class);
		// The URL is built before out_trade_no is cleared below. If it is already empty, the URL
		// ends with "out_trade_no=".
		mIntent.putExtra("source_url", UrlConfig.orderDetail + "?flag=1&out_trade_no=" + CheckPayActivity.out_trade_no);
		mIntent.putExtra("page_type", "interactWeb");
		startActivity(mIntent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		CheckPayActivity.out_trade_no = "";
		OrderCacheUtil.init();
		OrderCacheUtil.putString("YDYPT_MALL_ORDER", "");
		if (MixPayActivity._instance != null)
		{
			MixPayActivity._instance.finish();
		}
	}

	private void checkPendingOrder()
	{
		// 订单未完成时请求解冻该订单
		if (CheckPayActivity.out_trade_no != null && CheckPayActivity.out_trade_no.length() != 0 && !MixPayActivity.ifOrderFinish)
		{
			PayCheckRequest unfreezeOrderRequest = new PayCheckRequest(
					250008, new HttpCallback()
					{
						@Override
						public void onHttpStart(RequestInfo request)
						{
						}

						@Override
						public void onHttpResponse(RequestInfo request)
						{
							OrderCacheUtil.init();
							// State is cleared only on a response. On an error, out_trade_no stays
							// set and a later failure can try the unfreeze again.
							OrderCacheUtil.putString("YDYPT_MALL_ORDER", "");
							CheckPayActivity.out_trade_no = "";
						}

						@Override
						public void onHttpError(RequestInfo request)
						{
						}
					});
			unfreezeOrderRequest.unfreezeOrder(CheckPayActivity.out_trade_no);
			HttpClient.getInstance().execute(unfreezeOrderRequest);
		}
	}
}
