/*
 * Loads one page of special-topic recommendations. loadSpecialRecommendList builds a request with
 * the login token and page number, sets this manager as its base request and the caller's
 * HttpCallback as its callback, and hands it to the inherited dispatcher. parseResponse turns the
 * reply's body array into a list of SpecialDialogData items.
 */
package app.guide;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.SpecialDialogData;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.AccountManager;

import java.util.List;

/**
 * 专题推荐请求
 */
public class SpecialRecommendRequest extends BaseRequestManager {

	/**
	 * 请求标识，取自类名
	 */
	private static final String KEY_CLASSNAME = SpecialRecommendRequest.class.getName();


	public SpecialRecommendRequest(Context context) {
		super(context, KEY_CLASSNAME);
	}

	/**
	 * 专题推荐
	 * @param page
	 * @param requestListener
	 */
	public final void loadSpecialRecommendList(int page, HttpCallback requestListener) {
		// Builds a fresh request on each call, with the login token and the page asked for.
		HttpRequest request = new HttpRequest();
		// Every request sent by this manager carries id 0.
		request.setId(0);
		request.addParam("token", AccountManager.getInstance().getLoginToken());
		request.addParam("page", String.valueOf(page));

		request.setUrl(UrlConfig.specialRecommendList);
		request.setBaseRequest(this);
		request.setCallback(requestListener);
		requestDispatcher.dispatch(request);
	}

	/**
	* 功能: 对请求返回的数据进行解析。
	 */
	@Override
	public final Object parseResponse(HttpRequest request, String response) throws Exception {
		HttpResponse res = (HttpResponse) super.parseResponse(request, response);
		List<SpecialDialogData> specialDialogDatas = null;
		// Any status other than 200 returns null instead of a list, so callers must handle null.
		if (res.getStatusCode() == 200) {
			specialDialogDatas = new Gson().fromJson(res.getBodyArray(), new TypeToken<List<SpecialDialogData>>() {
			}.getType());
		}
		return specialDialogDatas;
	}
}
