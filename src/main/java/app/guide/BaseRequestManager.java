package app.guide;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

/**
 * A family of requests built as HttpRequests and sent through requestDispatcher; a request that
 * names this manager as its base request is parsed by parseResponse.
 */
public class BaseRequestManager {
	protected Context context;
	protected final String tag;
	protected final HttpClient requestDispatcher = HttpClient.getInstance();
	protected final HttpClient httpManager = requestDispatcher;

	public BaseRequestManager(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	public Object parseResponse(HttpRequest request, String response) throws Exception {
		if (response == null) {
			throw new Exception("response is null");
		}
		HttpResponse parsed = new HttpResponse((JsonObject) new JsonParser().parse(response));
		BaseRequest.responseChecker.check(parsed);
		return parsed;
	}
}
