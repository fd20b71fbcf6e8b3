package login;

import app.guide.HttpCallback;

/**
 * Signs in with a mobile number and the code texted to it; the reply body is the user.
 */
public final class CodeLoginRequest extends UserPostRequest
{
	public CodeLoginRequest(int id, HttpCallback callback)
	{
		super(id, callback, "code.login");
	}

	/**
	 * The code goes out under the key verifyNum, as its decimal text.
	 */
	public void addParams(String mobile, int code) {
		addParams("mobile", mobile);
		addParams("verifyNum", String.valueOf(code));
	}
}
