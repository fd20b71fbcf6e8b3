/*
 * Fetches one user recommendation by recommend_id: fetchInfo builds an instance through the
 * private constructor, adds that single parameter and executes it via HttpClient.getInstance().
 * Without a getMethod override it uses the base class's method.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 用户推荐信息请求  19006
 */
public final class UserRecommendInfoRequest extends BaseRequest{

	private UserRecommendInfoRequest(int netId, HttpCallback callback) {
		super(19006, callback);
	}

	@Override
	public final String getUrl() {
		return getApiUrl() + "interest/user.recommend.info.groovy";
	}

	public static void fetchInfo(int id, HttpCallback resp, long recommend_id) {
		UserRecommendInfoRequest request = new UserRecommendInfoRequest(19006, resp);
		request.addParam("recommend_id", String.valueOf(recommend_id));
		HttpClient.getInstance().execute(request);
	}
}
