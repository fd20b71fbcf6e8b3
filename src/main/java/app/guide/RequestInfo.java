package app.guide;

/**
 * What a callback learns of a request: its id, what it sent and what came back.
 */
public interface RequestInfo {

	int getId();

	int getRequestId();

	int getRequestType();

	String getParam(String key);

	Object getExtra(String key);

	Object getResponse();

	ApiError getError();

	ApiError getApiError();
}
