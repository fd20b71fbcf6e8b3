/*
 * Records a page view for the logged-in user in one of two shapes. addPageViewParams logs by
 * match_id with data_type "2". sendPageViewLog builds, fills and sends a log by item_id with
 * data_type "1" plus a type value.
 */
package app.tordatix.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 页面浏览量
 */
public final class PageViewLogRequest extends BaseRequest {
	public PageViewLogRequest(int operationtype, HttpCallback responseCallback) {
		super(16010, responseCallback);
	}
	public String url = getWebApiHost() + "WebApi/PageViewLog";

    @Override
    public final String getUrl() {
        return url;
    }

	public final void addPageViewParams(String match_id, int data_type) {
		addParam("userId", AccountManager.getInstance().getUserId());
		addParam("match_id", match_id);
		addParam("data_type", "2");
	}

	/**
	 * 发送页面浏览记录请求
	 *
	 * @param httpCallback
	 */
	public static void sendPageViewLog(HttpCallback httpCallback, String playerId, int data_type, int type) {
		PageViewLogRequest request = new PageViewLogRequest(16010, httpCallback);
		request.addParam("userId", AccountManager.getInstance().getUserId());
		// The player id is sent under the item_id key.
		request.addParam("item_id", playerId);
		request.addParam("data_type", "1");
		request.addParam("type", String.valueOf(type));
		HttpClient.getInstance().send(request);
	}
}
