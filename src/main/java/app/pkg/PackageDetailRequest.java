/*
 * Requests the detail of one subscription package by id; the base request gets the fixed id 2, and
 * the URL is built from getBaseUrl on each getUrl call.
 */
package app.pkg;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 根据订阅包id，获取订阅包订阅详情
 */
public final class PackageDetailRequest extends BaseRequest {

	@Override
	public final String getUrl() {
		return getBaseUrl() + "im/package_detail.groovy";
	}

	public PackageDetailRequest(int id, HttpCallback response) {
		super(2, response);
	}

	public final void addPackageParams(String token, String vc, String packageId) {
		addParam("token", token);
		addParam("vc", vc);
		addParam("id", packageId);
	}
}
