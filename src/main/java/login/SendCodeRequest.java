package login;

import app.guide.HttpCallback;

/**
 * Asks the server to text a verification code to a mobile number.
 */
public final class SendCodeRequest extends UserPostRequest
{
	public SendCodeRequest(int id, HttpCallback callback)
	{
		super(id, callback, "send.code");
	}

	/**
	 * eventType tells what the code is for and is sent as its decimal text.
	 */
	public void addParams(String mobile, int eventType) {
		addParams("mobile", mobile);
		addParams("eventType", String.valueOf(eventType));
	}
}
