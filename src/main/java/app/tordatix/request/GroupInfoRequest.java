/*
 * Fetches group chat information for a player through sendGroupInfo, which builds the request with
 * operation code 19003 and sends it at once through the shared HttpClient.
 */
package app.tordatix.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 群聊请求
 */
public final class GroupInfoRequest extends BaseRequest {

	private GroupInfoRequest(int operationtype, HttpCallback responseCallback) {
		super(19003, responseCallback);
	}

	public String url = getWebApiHost()+"WebApi/getGroupInfo";

	@Override
	public final String getUrl() {
		return url;
	}

	@Override
	public final int getRequestMethod() {
		// Method code 0, the same as the other list queries here.
		return 0;
	}

	/**
	 * 赛事群聊信息
	 *
	 * @param operateType
	 * @param httpCallback
	 * @param player_id
	 * @param last_sort_num
	 * @param psize
	 */
	public static void sendGroupInfo(int operateType, HttpCallback httpCallback, String player_id, long last_sort_num, int psize) {
		GroupInfoRequest request = new GroupInfoRequest(19003, httpCallback);
		request.addParam("player_id", player_id);
		HttpClient.getInstance().send(request);
	}
}
