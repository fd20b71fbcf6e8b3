/*
 * Builds a request to the page info endpoint under the base URL, carrying the app's English name,
 * and hands it to the shared HTTP client. Because the constructor is private, send is the only way
 * to make one.
 */
package net.synerel;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.util2.AppUtils;

public final class PageInfoRequest extends BaseRequest {

	private PageInfoRequest(int apiRequestId, HttpCallback callback) {
		super(2022, callback);
	}

	@Override
	public final String getUrl() {
		return getBaseUrl() + "dfsy/yy.dfsy.page.info.groovy";
	}

	@Override
	public final int getRequestType() {
		return 0;
	}

	/**
	 * 访问网络请求
	 */
	public static void send(int apiRequestId, HttpCallback callback) {

		PageInfoRequest pageInfoRequest = new PageInfoRequest(
				2022, callback);
		pageInfoRequest.addParam("pfAppName", AppUtils.getEnglishAppName());
		HttpClient httpClient = HttpClient.getInstance();
		httpClient.execute(pageInfoRequest);
	}
}
