/*
 * Sends a push message request whose keyword, srp id, link, title, content and reason are set
 * together by setPushParams.
 */
package app.user;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public class PushMsgRequest extends BaseRequest {

	public PushMsgRequest(int action, HttpCallback callback) {
		super(50007, callback);
	}

	private String url = baseUrl + "notice/userPushMsg.groovy";

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * The url parameter shadows the endpoint field, so the "url" value sent is the argument and
	 * the endpoint is unaffected.
	 */
	public void setPushParams(String keyword,String srpId,String url,String title,String pushCont,String pushReason) {
		addParams("keyword",keyword);
		addParams("srpId", srpId);
		addParams("url", url);
		addParams("title", title);
		addParams("pushCont", pushCont);
		addParams("pushReason", pushReason);
	}
}
