// Stand-in for the Alipay SDK: PayTask, which hands an order to Alipay; it always answers that the user cancelled (resultStatus 6001), so nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** The last order string handed over, for a test to read. */
	public static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		lastOrderInfo = orderInfo;
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}
