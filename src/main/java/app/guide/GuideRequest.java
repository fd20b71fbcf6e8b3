/*
 * Builds guide-screen HTTP requests and sends them through the inherited requestDispatcher. Each
 * public method creates a new HttpRequest and sets its parameters, callback, a URL taken from
 * UrlConfig, and method 1. Device and app fields come from AppVersions, AppInfoUtil and the
 * MainApplication instance, read at call time.
 */
package app.guide;

import android.content.Context;

import com.zensarix.sdk.AppInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.OrderCacheUtil;

public class GuideRequest extends BaseRequestManager {
	public GuideRequest(Context _context) {
		// Passes this class's own name to the base manager as its tag.
		super(_context, GuideRequest.class.getName());
	}
	/**
	 * 首次登录时获取推荐搜索项
	 */
	public final void requestGuideRecommend(int id, String token, HttpCallback callback) {
		HttpRequest req = new HttpRequest();
		req.setId(id);
		req.addParam("imei", AppVersions.getImei());
		req.addParam("vc", AppVersions.getVersion());
		// The token sent is read from AccountManager when the request is built.
		req.addParam("token", AccountManager.getInstance().getToken());
		req.addParam("appName", AppInfoUtil.getAppName(MainApplication
				.getInstance()));
		req.addParam("channel", AppVersions.getChannel(MainApplication
				.getInstance()));
		req.setCallback(callback);
		req.setUrl(UrlConfig.getGuideRecommandSRP);
		req.setMethod(1);
		requestDispatcher.dispatch(req);

	}
	
	/**
	 * 首次登录订阅
	 */
	public final void requestFirstLoginSubscribe(int id, String token, HttpCallback callback) {
		HttpRequest req = new HttpRequest();
		req.setId(id);
		req.addParam("token", token);
		req.setCallback(callback);
		req.setUrl(UrlConfig.getFirstLoginSubscribe);
	    // Sends the cached "QIUQIU" entry as module_uuid, or "0" when the cache has none.
	    req.addParam("module_uuid",OrderCacheUtil.getInstance().getString("QIUQIU","0"));
		req.setMethod(1);
		requestDispatcher.dispatch(req);
	}
	
	
	/**
	 * 获取引导页图片
	 */
	public final void requestGuideImage(int id, String token, String installApps,
			HttpCallback callback) {
		HttpRequest req = new HttpRequest();
		// Uses the fixed id 112 for this request.
		req.setId(112);
		req.addParam("vc", AppVersions.getVersion());
		req.addParam("machineType", "1"); // machineType 固定为1
		req.addParam("appName", AppInfoUtil.getAppName(MainApplication
				.getInstance()));
		req.addParam("imei", AppVersions.getImei());
		// Screen size is sent as the fixed values 479 by 852.
		req.addParam("rwidth", "479");
		req.addParam("rheight", "852");
		req.addParam("sy_t", "com.veldania.priritor");
		req.setCallback(callback);
		req.setUrl(UrlConfig.getGuideImage);
		req.setMethod(1);
		requestDispatcher.dispatch(req);

	}
	
}
