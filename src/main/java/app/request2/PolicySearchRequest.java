/*
 * Sends a policy search to a caller-given path or address and decodes the body's searchList array
 * into GCPolicySearchItemData items. Parameters come from putParams, which copies every map entry,
 * and from requestPage, which adds the displayorder cursor and a page size of 20. The forceRefresh
 * field is what isForceRefresh reports.
 */
package app.request2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.GreenChina.module.GCPolicySearchItemData;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PolicySearchRequest extends BaseRequest {

	private boolean forceRefresh;
	public String url;

	/**
	 * Set to true once requestPage has added paging parameters.
	 */
	public boolean pageRequested;// 请求列表标识

	@Override
	public String getUrl() {
		// Anything starting with "http", including "https", is used as an absolute address; any
		// other value is appended to the default host.
		return url != null && url.startsWith("http") ? url : getHost() + url;
	}

	public Gson gson;

	public PolicySearchRequest(int id, String url, HttpCallback response) {
		super(id, response);
		this.url = url;
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(BaseListData.class,
				new BaseListDataAdapter());
		this.gson = builder.create();
	}

	/**
	 * 通过"displayorder"重定位
	 */
	public void requestPage(String lastid, boolean refresh) {
		addParams("displayorder", lastid);
		/** 分页数量 */
		addParams("psize", "20");
		pageRequested = true;
	}

	public void putParams(Map<String, String> params) {
		// A null map adds nothing.
		if (params == null)
			return;
		Set<String> keys = params.keySet();
		if (keys == null)
			return;
		for (String key : keys) {
			addParams(key, params.get(key));
		}
	}

	public void setForceRefresh(boolean mForceRefresh) {
		this.forceRefresh = true;
	}

	@Override
	public boolean isForceRefresh() {
		return forceRefresh;
	}

	@Override
	public Object parseResponse(HttpRequest requet, String res) throws Exception {
		// The response is first parsed by the superclass, and only the body's searchList member is
		// decoded here.
		HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
		JsonObject jsonObject = response.getBodyObject();
		List<GCPolicySearchItemData> list = gson.fromJson(jsonObject
				.get("searchList"),
				new TypeToken<ArrayList<GCPolicySearchItemData>>() {
				}.getType());
		return list;
	}
}
