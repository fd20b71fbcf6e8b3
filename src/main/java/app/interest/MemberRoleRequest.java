/*
 * Fetches a member role for one interest: fetchRole builds an instance through the private
 * constructor, adds token and interest_id, and executes it via HttpClient.getInstance(); getUrl
 * uses getHostUrl() and getMethod returns code 0.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 成员角色请求
 */
public final class MemberRoleRequest extends BaseRequest {

	private MemberRoleRequest(int netId, HttpCallback callback) {
		super(19011, callback);
	}

	@Override
	public final String getUrl() {
		return getHostUrl() + "interest/member.role.groovy";
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public static void fetchRole(int id, HttpCallback resp, String token, long interest_id) {
		MemberRoleRequest request = new MemberRoleRequest(19011, resp);
		request.addParam("token", token);
		request.addParam("interest_id", String.valueOf(interest_id));
		HttpClient.getInstance().execute(request);
	}
}
