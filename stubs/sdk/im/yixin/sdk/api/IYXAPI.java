// Stand-in for the Yixin SDK: IYXAPI, which takes the app's requests to Yixin; keeps the last one sent.
package im.yixin.sdk.api;

public class IYXAPI {
	/** The last request sent through any IYXAPI, for a test to read. */
	public static SendMessageToYX.Req lastRequest;
	/** The app id the last request was sent under. */
	public static String lastAppId;

	private final String appId;

	IYXAPI(String appId) {
		this.appId = appId;
	}

	public boolean sendRequest(SendMessageToYX.Req req) {
		lastRequest = req;
		lastAppId = appId;
		return true;
	}
}
