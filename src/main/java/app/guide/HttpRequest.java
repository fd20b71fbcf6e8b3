package app.guide;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call on the wire: id, URL, method (0 GET, 1 POST), parameters, and the callback that gets
 * it back with its response or error. A BaseRequest is sent as one of these.
 */
public class HttpRequest implements RequestInfo {
	private int id;
	private String url;
	private int method;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, Object> extras = new HashMap<String, Object>();
	private HttpCallback callback;
	private BaseRequestManager baseRequest;
	private Object response;
	private ApiError error;

	public void setId(int id) {
		this.id = id;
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

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	@Override
	public String getParam(String key) {
		return params.get(key);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void putExtra(String key, Object value) {
		extras.put(key, value);
	}

	@Override
	public Object getExtra(String key) {
		return extras.get(key);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public int getMethod() {
		return method;
	}

	public void setCallback(HttpCallback callback) {
		this.callback = callback;
	}

	public HttpCallback getCallback() {
		return callback;
	}

	public void setBaseRequest(BaseRequestManager baseRequest) {
		this.baseRequest = baseRequest;
	}

	public BaseRequestManager getBaseRequest() {
		return baseRequest;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	@Override
	public Object getResponse() {
		return response;
	}

	public void setError(ApiError error) {
		this.error = error;
	}

	@Override
	public ApiError getError() {
		return error;
	}

	@Override
	public ApiError getApiError() {
		return error;
	}
}
