/*
 * Asks the cloud host for a user's account data and pulls a playId out of the reply for an
 * optional callback. The user is chosen with setStarUid, and a playId of "0" is reported to the
 * callback as null.
 */
package app.tordatix.request;

import com.google.gson.JsonObject;
import com.veldania.priritor.league.wheel.WheelCallbacks;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * <br>Description:账户信息请求
 */
public final class AccountRequest extends BaseRequest {
	public AccountRequest(int requestCode, HttpCallback response) {
		super(1212121, response);
	}

	WheelCallbacks.PlayIdCallback callBack;

	/**
	 * 设置回调
	 */
	public final void setCallBack(WheelCallbacks.PlayIdCallback callBack) {
		this.callBack = callBack;
	}

	/**
	 * Built once per instance from the cloud host, not from the host that most other requests in
	 * this package use.
	 */
	public String url = UrlConfig.getCloudingHost() + "mcp/gdsj/gdsj.userr.account.groovy";

	@Override
	public final String getUrl() {
		return url;
	}

	public final void setStarUid(String userId) {
		addParam("userId", userId);
	}

	@Override
	public final Object parseResponse(HttpRequest request, String result) throws Exception {
		HttpResponse response = (HttpResponse) super.parseResponse(request, result);
		try {
			JsonObject jsonObject = response.getJsonObject();
			String playId = jsonObject.get("playId").getAsString();
			// Example: a playId of "123" calls onPlayId("123"), and "0" calls onPlayId(null). A
			// missing playId throws inside the try, so the callback is not called at all then.
			if (!"0".equals(playId)) {
				if (callBack != null) {
					callBack.onPlayId(playId);
				}
			} else {
				if (callBack != null) {
					callBack.onPlayId(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The value returned is the base parse of the raw text, not the playId.
		return super.parseResponse(request, result);
	}

}
