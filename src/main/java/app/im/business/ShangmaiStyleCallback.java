/*
 * Keeps a process-wide flag for the person center style, driven by request 35009. A response sets
 * it from "is_shangmai" and caches it, and an error restores the cached value.
 */
package app.im.business;

import com.google.gson.JsonObject;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.guide.HttpCallback;
import app.guide.RequestInfo;

public final class ShangmaiStyleCallback implements HttpCallback {
	/**
	 * The flag is -1 until request 35009 answers or fails, and isShangmai() returns true only when
	 * it is 1.
	 */
	private static int isShangmai = -1;
	private final OrderCacheUtil styleStore;

	public ShangmaiStyleCallback() {
		styleStore = OrderCacheUtil.getInstance();
	}

	public static boolean isShangmai() {
		return isShangmai == 1;
	}

	@Override
	public void onHttpResponse(RequestInfo request) {
		JsonObject json = ((HttpResponse) request.getResponse()).getBody();
		switch (request.getId()) {
		case 35009:
			isShangmai = json.get("is_shangmai").getAsInt();
			OrderCacheUtil.putInt("person_center_style", isShangmai);
			break;
		}
	}

	@Override
	public void onHttpError(RequestInfo request) {
		switch (request.getId()) {
		case 35009:
			// 请求失败时使用缓存的样式
			isShangmai = OrderCacheUtil.getInt("person_center_style", 0);
			break;
		}
	}

	@Override
	public void onHttpStart(RequestInfo request) {
	}
}
