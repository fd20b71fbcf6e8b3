/*
 * Builds the request for the subscription-apply endpoint. The constructor fixes the request id and
 * the URL, and callers add auth parameters through addAuthParams and set the forced and refreshed
 * flags. The base class reads these back through the overridden getters.
 */
package app.apply;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 获取切客订阅请求
 */
public final class ApplyRequest extends BaseRequest {
	private boolean refreshed;
	private boolean forced;
	private String url;

	/**
	 * The base request receives the fixed id 90030 whatever id is passed, and the URL is resolved
	 * once here from getMcpBaseUrl.
	 */
	public ApplyRequest(int id, HttpCallback response) {
		super(90030, response);
		url = getMcpBaseUrl() + "mcp/webdata/sy.applys.groovy";
	}

	public final void setForced(boolean force) {
		forced = force;
	}

	@Override
	public final boolean isForced() {
		return forced;
	}

	// the argument is ignored; calling this always marks the request as refreshed
	public final void setRefreshed(boolean refresh) {
		refreshed = true;
	}

	@Override
	public final boolean isRefreshing() {
		return refreshed;
	}

	@Override
	public final String getUrl() {
		return url;
	}

	@Override
	public final int getTimeout() {
		return 0;
	}

	public final void addAuthParams(String token) {
		addParam("token", token);
		addParam("imei", AppVersions.getImei());
		addParam("channel", AppVersions.getChannel(MainApplication.getInstance()));
		OrderCacheUtil.getInstance();
		// module_uuid comes from the order cache entry "DISCOVER", with "0" passed as the default
		// value.
		String uuid = OrderCacheUtil.getValue("DISCOVER", "0");
		addParam("module_uuid", uuid);
	}
}
