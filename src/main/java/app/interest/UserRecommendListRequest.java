/*
 * Describes the user recommendation list request: setParams adds interest_id, token, psize, pno
 * and last_id, getUrl joins getApiUrl() with the endpoint path, and getMethod returns code 0; the
 * caller executes it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 用户推荐列表信息请求  19005
 */
public final class UserRecommendListRequest extends BaseRequest {

	public UserRecommendListRequest(int netId, HttpCallback callback) {
		super(19005, callback);
	}

	@Override
	public final String getUrl() {
		return getApiUrl() + "interest/user.recommend.list.groovy";
	}
	@Override
	public int getMethod() {
		return 0;
	}

	public final void setParams(String interest_id,String token,int psize,int pno,long last_id) {
		addParam("interest_id", interest_id);
		addParam("token", token);
		addParam("psize", "10");
		addParam("pno", "1");
		addParam("last_id", String.valueOf(last_id));
	}
}
