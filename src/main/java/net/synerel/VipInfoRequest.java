/*
 * Builds a request to the VIP info endpoint under the base URL and hands it to the shared HTTP
 * client. It carries the caller's module uuid, the current user's id and the app's English name.
 * Because the constructor is private, send is the only entry point.
 */
package net.synerel;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.util2.AppUtils;

public final class VipInfoRequest extends BaseRequest {

	private VipInfoRequest(int apiRequestId, HttpCallback callback) {
		super(2020, callback);
	}

	@Override
	public final String getUrl() {
		return getBaseUrl() + "dfsy/yy.dfsy.getvip.info.groovy";
	}

	@Override
	public final int getRequestType() {
		return 0;
	}

	/**
	 * 访问网络请求
	 */
	public static void send(int apiRequestId, HttpCallback callback,
			String moduleUuid) {

		VipInfoRequest vipInfoRequest = new VipInfoRequest(
				2020, callback);
		vipInfoRequest.addParam("moduleUuid",
				moduleUuid);
		vipInfoRequest.addParam("userId",
				AccountManager.getInstance().getUserId());
		vipInfoRequest.addParam("pfAppName",
				AppUtils.getEnglishAppName());
		HttpClient httpClient = HttpClient.getInstance();
		httpClient.execute(vipInfoRequest);
	}
}
