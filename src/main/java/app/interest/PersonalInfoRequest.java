/*
 * Describes a member's personal-info request within an interest: setParams adds token and
 * interest_id, the URL builds on getApiUrl(), and getMethod returns code 0.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 成员个人信息请求
 */

public final class PersonalInfoRequest extends BaseRequest {
	public PersonalInfoRequest(int netId, HttpCallback callback) {
		super(19004, callback);
	}
	
	public final void setParams(String token,long interest_id) {
		addParam("token", token);
		addParam("interest_id", String.valueOf(interest_id));
	}

	@Override
	public final String getUrl() {
		return getApiUrl() + "interest/interest.member.personal.info.groovy";
	}

	@Override
	public int getMethod() {
		return 0;
	}
}
