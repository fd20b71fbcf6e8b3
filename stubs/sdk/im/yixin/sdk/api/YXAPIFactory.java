// Stand-in for the Yixin SDK: YXAPIFactory, the entry that hands out the API of one app id.
package im.yixin.sdk.api;

import android.content.Context;

public class YXAPIFactory {
	public static IYXAPI createYXAPI(Context context, String appId) {
		return new IYXAPI(appId);
	}
}
