// Stand-in for the WeChat SDK: IWXAPI, which takes the app's requests; keeps the last one sent. A pay request is answered as WeChat does, by starting the app's wxapi.WXPayEntryActivity, always with "user cancelled": nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class IWXAPI {
	/** The extras of the answer WeChat hands the app's entry activity. */
	private static final String EXTRA_COMMAND = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

	/** The last request sent through any IWXAPI, for a test to read. */
	public static BaseReq lastRequest;
	/** The app id the last request was sent under. */
	public static String lastAppId;

	private final Context context;
	private final String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean isWXAppInstalled() {
		return true;
	}

	public boolean sendReq(BaseReq req) {
		lastRequest = req;
		lastAppId = appId;
		if (req instanceof PayReq) {
			answerPay((PayReq) req);
		}
		return true;
	}

	/** Reads WeChat's answer from the intent that started the entry activity; false when it holds none. */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
		resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
		handler.onResp(resp);
		return true;
	}

	/** Starts the app's WXPayEntryActivity, as WeChat does, with "user cancelled". */
	private void answerPay(PayReq req) {
		try {
			ActivityInfo[] activities = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
			for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
				if (activity.name.endsWith(".wxapi.WXPayEntryActivity")) {
					Intent intent = new Intent().setClassName(context, activity.name)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
							.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
							.putExtra(EXTRA_PREPAY_ID, req.prepayId);
					context.startActivity(intent);
					return;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// No app to answer.
		}
	}
}
