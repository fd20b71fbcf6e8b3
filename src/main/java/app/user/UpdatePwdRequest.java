/*
 * Sends a password update using the mobile number, the new password, a verification number and an
 * event type.
 */
package app.user;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public class UpdatePwdRequest extends BaseRequest
{

	public UpdatePwdRequest(int action, HttpCallback callback)
	{
		// The action argument is unused; 50016 is always passed.
		super(50016, callback);
	}

	public String url = baseUrl+"user/updatePwd.groovy?";

	@Override
	public String getUrl()
	{
		return url;
	}
	
	public void setUpdateParams(String mobile, String pwd, String verifyNum, int eventType) {
		addParams("mobile", mobile);
		addParams("pwd", pwd);
		addParams("verifyNum", verifyNum);
		// The int event type is sent as its decimal string, e.g. 2 becomes "2".
		addParams("eventType", String.valueOf(eventType));
	}

}
