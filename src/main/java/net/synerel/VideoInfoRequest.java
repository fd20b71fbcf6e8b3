/*
 * Builds a request to the video info endpoint under the base URL and hands it to the shared HTTP
 * client. It carries the caller's type id, video id, url and time span plus the current user's id
 * from the account manager. Because the constructor is private, send is the only entry point.
 */
package net.synerel;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public final class VideoInfoRequest extends BaseRequest {

	private VideoInfoRequest(int apiRequestId, HttpCallback callback) {
		super(2021, callback);
	}

	@Override
	public final String getUrl() {
		return getBaseUrl() + "dfsy/yy.dfsy.getvedio.info.groovy";
	}

	@Override
	public final int getRequestType() {
		return 0;
	}

	/**
	 * 访问网络请求
	 */
	public static void send(int apiRequestId, HttpCallback callback,
			String typeId, String vedioId, String url, String timeSpan) {

		VideoInfoRequest videoInfoRequest = new VideoInfoRequest(
				2021, callback);
		videoInfoRequest.addParam("typeId",
				typeId);
		videoInfoRequest.addParam("userId",
				AccountManager.getInstance().getUserId());
		videoInfoRequest.addParam("vedioId",
				vedioId);
		videoInfoRequest.addParam("url",
				url);
		videoInfoRequest.addParam("timeSpan",
				timeSpan);
		HttpClient httpClient = HttpClient.getInstance();
		httpClient.execute(videoInfoRequest);
	}
}
