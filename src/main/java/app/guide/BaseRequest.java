package app.guide;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the app's API: a subclass gives its id, URL, method and parameters, and may parse
 * the reply itself; HttpClient sends it and hands it back to its callback as the RequestInfo.
 */
public abstract class BaseRequest implements RequestInfo {
	protected static final Gson gson = new Gson();
	protected static final Gson defaultGson = gson;
	protected static final Gson dataGson = gson;
	protected static final Gson responseGson = gson;
	protected static final ResponseChecker responseChecker = new ResponseChecker();

	public String baseUrl = UrlConfig.HOST;
	public String apiHost = UrlConfig.HOST;
	public String baseHost = UrlConfig.HOST;
	public String mobileApiHost = UrlConfig.HOST;

	private final int id;
	private final HttpCallback callback;
	private final HttpRequest httpRequest = new HttpRequest();
	private final Map<Integer, Boolean> options = new HashMap<Integer, Boolean>();
	/** Set when the parser delivered the request itself: HttpClient then doesn't deliver it again. */
	volatile boolean delivered;

	public BaseRequest(int id, HttpCallback callback) {
		this.id = id;
		this.callback = callback;
		httpRequest.setId(id);
		httpRequest.setCallback(callback);
	}

	public static String getBaseUrl() {
		return UrlConfig.HOST;
	}

	public static String getHost() {
		return UrlConfig.HOST;
	}

	public static String getApiUrl() {
		return UrlConfig.HOST;
	}

	public static String getHostUrl() {
		return UrlConfig.HOST;
	}

	public static String getWebApiHost() {
		return UrlConfig.HOST;
	}

	public static String getSpecialHost() {
		return UrlConfig.HOST;
	}

	public static String getApiHost() {
		return UrlConfig.HOST;
	}

	public static String getLogisticsHost() {
		return UrlConfig.HOST;
	}

	public static String getMcpBaseUrl() {
		return UrlConfig.HOST;
	}

	public static String getInterfaceHost() {
		return UrlConfig.HOST;
	}

	public static String getWebBaseUrl() {
		return UrlConfig.HOST;
	}

	public abstract String getUrl();

	/** 0 GET, 1 POST. */
	public int getMethod() {
		return getRequestMethod();
	}

	public int getRequestMethod() {
		return 0;
	}

	public HttpCallback getCallback() {
		return callback;
	}

	/** The request as it goes on the wire, with its parameters and extras. */
	public HttpRequest getHttpRequest() {
		return httpRequest;
	}

	public void addParam(String key, String value) {
		httpRequest.addParam(key, value);
	}

	public void addParams(String key, String value) {
		addParam(key, value);
	}

	public void putExtra(String key, Object value) {
		httpRequest.putExtra(key, value);
	}

	public void setOption(int option, boolean on) {
		options.put(option, on);
	}

	public void configure(int option, boolean on) {
		setOption(option, on);
	}

	public void setOptions(int option, boolean on) {
		setOption(option, on);
	}

	/** The parsed reply; by default an HttpResponse whose head must carry status 200. */
	public Object parseResponse(HttpRequest request, String response) throws Exception {
		if (response == null) {
			throw new Exception("response is null");
		}
		HttpResponse parsed = new HttpResponse((JsonObject) new JsonParser().parse(response));
		responseChecker.check(parsed);
		return parsed;
	}

	public Object parse(HttpRequest request, String response) throws Exception {
		return parseResponse(request, response);
	}

	/** Hands a request back to this request's callback on the main thread. */
	public void deliverResponse(final HttpRequest request) {
		delivered = true;
		HttpClient.getInstance().deliver(callback, request, true);
	}

	/** Ask the server again even where a reply is cached. */
	public boolean isForceRefresh() {
		return isRefreshPending();
	}

	public boolean isRefreshPending() {
		return isRefreshing();
	}

	public boolean isRefreshing() {
		return false;
	}

	/** Answer from the cached reply where there is one. */
	public boolean isForceCache() {
		return isForced();
	}

	public boolean isForced() {
		return false;
	}

	/** Keep the reply under getCacheKey(). */
	public boolean isCacheable() {
		return isCacheEnabled();
	}

	public boolean isCacheEnabled() {
		return true;
	}

	public boolean isFromAquary() {
		return false;
	}

	public boolean isCancelable() {
		return true;
	}

	/** Seconds to wait for the server; 0 waits as long as it takes. */
	public int getTimeout() {
		return 15;
	}

	public int getRetryCount() {
		return 0;
	}

	public String getCacheKey() {
		return getUrl() + httpRequest.getParams();
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getRequestId() {
		return id;
	}

	@Override
	public int getRequestType() {
		return id;
	}

	@Override
	public String getParam(String key) {
		return httpRequest.getParam(key);
	}

	@Override
	public Object getExtra(String key) {
		return httpRequest.getExtra(key);
	}

	@Override
	public Object getResponse() {
		return httpRequest.getResponse();
	}

	@Override
	public ApiError getError() {
		return httpRequest.getError();
	}

	@Override
	public ApiError getApiError() {
		return httpRequest.getError();
	}

	/** Throws an ApiException for a reply that marks a failure. */
	public static class ResponseChecker {
		public void check(HttpResponse response) throws ApiException {
			ApiException e = new ApiException(response);
			if (e.isFailed()) {
				throw e;
			}
		}
	}
}
