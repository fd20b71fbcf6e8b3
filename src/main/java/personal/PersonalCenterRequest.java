package personal;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * A person's page (id 120001): the person of the user id, seen by the user of the token.
 */
public final class PersonalCenterRequest extends BaseRequest {
	public String url = getApiHost() + "api/personalCenter";

	public PersonalCenterRequest(int id, HttpCallback callback) {
		super(id, callback);
	}

	/** The person's user id, the viewer's token and the page type. */
	public final void setParams(long userId, String token, String type) {
		addParam("userId", String.valueOf(userId));
		addParam("token", token);
		addParam("type", type);
	}

	@Override
	public final String getUrl() {
		return url;
	}
}
