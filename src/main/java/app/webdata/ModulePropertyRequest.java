/*
 * Fetches a module's properties from the web API host by module uuid.
 */
package app.webdata;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public class ModulePropertyRequest extends BaseRequest {
	public String url = getWebApiHost() + "WebApi/getModuleProperty";

	/**
	 * The constructor is private, so requestModuleProperty is the only way to build this request,
	 * and it ignores action in favour of 800030.
	 */
	private ModulePropertyRequest(int action, HttpCallback callback) {
		super(800030, callback);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	/**
	 * The request is built, given module_uuid and executed at once; nothing is returned, and
	 * results reach only the callback passed to the base class.
	 */
	public static void requestModuleProperty(final int action, final HttpCallback callback, String module_uuid) {
		ModulePropertyRequest mpRequest = new ModulePropertyRequest(action, callback);
		mpRequest.addParams("module_uuid", module_uuid);
		HttpClient.getInstance().execute(mpRequest);
	}

}
