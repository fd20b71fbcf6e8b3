/*
 * Follows or unfollows a player for the logged-in user; the constructor is private, so
 * sendFollowPlayer is the only way to build and send this request.
 */
package app.tordatix.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 关注球员请求
 */
public final class FollowPlayerRequest extends BaseRequest {
    private FollowPlayerRequest(int operationtype, HttpCallback responseCallback) {
		super(operationtype, responseCallback);
	}

	public String url = getHost() + "mcp/gdsj/gdsj.follow.player.groovy";

	@Override
	public final String getUrl() {
		return url;
	}

	/**
	 * 发送关注/取消 球员的请求
	 *
	 * @param httpCallback
	 */
	public static void sendFollowPlayer(HttpCallback httpCallback, String playerId, int followType) {
		// followType picks the operation code: 1 gives 16003, and any other value, such as 0 or 2,
		// gives 16002.
		FollowPlayerRequest request = new FollowPlayerRequest(followType == 1 ?
                16003 : 16002, httpCallback);
		request.addParam("userId", AccountManager.getInstance().getUserId());
		request.addParam("playerId", playerId);
		request.addParam("followType", String.valueOf(followType));
		HttpClient.getInstance().send(request);
	}
}
