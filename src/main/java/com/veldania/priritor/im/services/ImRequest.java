package com.veldania.priritor.im.services;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * A request of the IM's group and friend operations to the server: the path under the base
 * URL, GET or POST, and the parameters the caller adds.
 */
final class ImRequest extends BaseRequest {
	private final String url;
	private final int method;

	ImRequest(int id, HttpCallback callback, String path, int method) {
		super(id, callback);
		this.url = getBaseUrl() + path;
		this.method = method;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getRequestMethod() {
		return method;
	}

	@Override
	public boolean isCacheEnabled() {
		return false;
	}
}
