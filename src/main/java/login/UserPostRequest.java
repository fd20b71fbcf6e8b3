package login;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * A login request POSTed to baseUrl + "user/<name>.groovy".
 */
abstract class UserPostRequest extends BaseRequest
{
	private final String url;

	UserPostRequest(int id, HttpCallback callback, String name)
	{
		super(id, callback);
		url = baseUrl + "user/" + name + ".groovy";
	}

	@Override
	public final int getMethod()
	{
		return 1;
	}

	@Override
	public final String getUrl()
	{
		return url;
	}
}
