/*
 * Fetches the hot search list from the homepage news endpoint and turns it into a list of
 * HotSearchItemData. The forceRefresh and refreshing flags are set through their setters and read
 * back through the BaseRequest overrides. setHotsType selects the hot-search content, and
 * parseResponse reads the newsList array from the standard response body.
 */
package app.webdata;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.HotSearchItemData;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class HotSearchRequest extends BaseRequest
{
	private String url = getHostUrl() + "webdata/homepage.news5.6.groovy";
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean forceRefresh;
	private boolean refreshing;
	
	
	public HotSearchRequest(int action, HttpCallback callback) {
		// The fixed code 800020 replaces the action argument.
		super(800020, callback);
	}
	
	
	//是否强制发起请求
	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}
	
	/**
	 * 热门搜索
	 */
	public void setHotsType(){
		
		// Without this call, no type parameter is added to the request.
		addParams("type", "hots");
		
	}
	
	@Override
	public boolean isForceRefresh() {
		return forceRefresh;
	}


	public void setRefreshing(boolean refresh) {
		this.refreshing = refresh;
	}
	
	
	@Override
	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public Object parseResponse(HttpRequest request, String responseString) throws Exception 
	{
		// The base parser must return an HttpResponse for this cast to hold; its body is where
		// newsList is looked up.
		HttpResponse response = (HttpResponse) super.parseResponse(request, responseString);

		JsonObject dataObject = response.getBody();
		
		List<HotSearchItemData> newsList;
		// The anonymous TypeToken keeps the generic ArrayList element type for Gson. When newsList
		// is missing, get returns null and Gson returns null rather than an empty list.
		newsList = gson.fromJson(dataObject.get("newsList"), new TypeToken<ArrayList<HotSearchItemData>>() {
		}.getType());
		
		return newsList;
	}

}
