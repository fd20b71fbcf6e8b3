package app.tordatix.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * Request for inquiry column
 */
public final class NavigationRequest extends BaseRequest{
	/**
	 * The operationtype argument is ignored; the code is always 10020, and instances come only
	 * from sendNavigation.
	 */
	private NavigationRequest(int operationtype, HttpCallback responseCallback) {
		super(10020, responseCallback);
	}

	/**
	 * Get the URL request
	 * @return URL
	 */
	@Override
	public final String getUrl() {
		return getHost() + "mcp/gdsj/gdsj.navigation.groovy";
	}

	/**
	 * Get the request method, be responsible for overriding the
	 * @return Requests take the way,Request.Method.HEAD,Request.Method.DELETE,Request.Method.PUT,Request.Method.POST ,Request.Method.GET
	 */
	@Override
	public final int getRequestMethod() {
		return 0;
	}

	/**
	 * To send for inquiry columns information
	 * @param httpCallback
	 */
	public static void sendNavigation(HttpCallback httpCallback) {
		NavigationRequest request = new NavigationRequest(10020, httpCallback);
		request.addParam("userId", AccountManager.getInstance().getUserId());
		HttpClient.getInstance().send(request);
	}
}
