// Stand-in for the WeChat SDK: IWXAPI, which takes the app's requests; keeps the last one sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {
	/** The last request sent through any IWXAPI, for a test to read. */
	public static BaseReq lastRequest;
	/** The app id the last request was sent under. */
	public static String lastAppId;

	private final String appId;

	IWXAPI(String appId) {
		this.appId = appId;
	}

	public boolean sendReq(BaseReq req) {
		lastRequest = req;
		lastAppId = appId;
		return true;
	}
}
