/*
 * Requests a page of subscription packages; the base request gets the fixed id 1, and each getUrl
 * call appends the path to getBaseUrl.
 */
package app.pkg;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 获取切客订阅套餐(订阅包)列表
 */
public final class PackageListRequest extends BaseRequest {

	@Override
	public final String getUrl() {
		return getBaseUrl() + "im/package_list.groovy";
	}

	public PackageListRequest(int id, HttpCallback response) {
		super(1, response);
	}

	/**
	 * Paging works by sort number: minSortNo and pageSize are sent as decimal strings, so 120
	 * becomes "120".
	 */
	public final void addPageParams(String token, long minSortNo, int pageSize) {
		addParam("token", token);
		addParam("minSortNo", String.valueOf(minSortNo));
		addParam("pageSize", String.valueOf(pageSize));
	}
}
