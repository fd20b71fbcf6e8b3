// Stand-in for the QQ open SDK: Tencent, the API of one app id that hands shares to the QQ app; keeps the last one shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	/** The parameters of the last share to QQ, for a test to read. */
	public static Bundle lastShareParams;
	/** The app id the last share was sent under. */
	public static String lastAppId;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params) {
		lastShareParams = params;
		lastAppId = appId;
	}
}
