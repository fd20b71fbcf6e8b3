/*
 * Fetches a paged news list and turns the response body array into a positional result list.
 * Callers set the page cursor with addLastIdParams or addCountParams, which also record whether
 * the load is a refresh. parse lets the base class build the HttpResponse and then hands it to
 * parseResponse. That method maps each body element into a DefaultItemBean with footer and invoke
 * data and picks a view type from its image count.
 */
package app.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.module.listmodule.DefaultItemBean;
import com.veldania.priritor.module.listmodule.FootItemBean;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ListData 列表数据获取
 */
public final class ListDataRequest extends BaseRequest {
	public boolean refreshing;
	public String url;

	@Override
	public final String getUrl() {
		return url;
	}

	/**
	 * Gson configured with BaseListDataAdapter for BaseListData; the per-item parsing below builds
	 * its own plain Gson instance instead.
	 */
	public Gson gson;

	public ListDataRequest(int id, String url, HttpCallback response) {
		super(id, response);
		this.url = url;
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(BaseListData.class,
				new BaseListDataAdapter());
		gson = builder.create();
	}

	public final void addLastIdParams(String last_id, boolean refresh) {
		addParam("lastId", last_id);
		refreshing = refresh;
	}

	public final void addLastIdValue(String last_id, String strvalue) {
		addParam(last_id, strvalue);
	}

	/**
	 * The count value sent is always "10", and lastId carries the paging cursor as in
	 * addLastIdParams.
	 */
	public final void addCountParams(String last_id, int count, boolean refresh) {
		addParam("lastId", last_id);
		addParam("count", "10");
		refreshing = refresh;
	}

	@Override
	public final boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public final Object parse(HttpRequest request, String json) throws Exception {
		HttpResponse response = (HttpResponse) super.parse(request, json);
		return parseResponse(request.getId(), response);
	}

	/**
	 * 解析，把json转化成 List<BaseListData>
	 */
	private Object parseResponse(int id, Object response) {
		List<Object> mList = new ArrayList<Object>();
		List<BaseListData> topList = new ArrayList<BaseListData>();
		List<BaseListData> newsList = new ArrayList<BaseListData>();
		List<BaseListData> adList = new ArrayList<BaseListData>();

		List<BaseListData> focusList = new ArrayList<BaseListData>();
		JsonArray cts = ((HttpResponse) response).getBodyArray();

		mList.add(0, ((HttpResponse) response).getBoolean("hasMore"));
		// 置顶信息
		mList.add(1, topList);
		// 支撑信息
		mList.add(2, focusList);
		try {
			// 新闻信息
			DefaultItemBean defaultItemBean;
			// Every field read through get(...).getAsX must be present; a missing key or a JSON
			// null throws, which lands in the catch below.
			for (int i = 0; i < cts.size(); i++) {
				defaultItemBean = new DefaultItemBean();
				JsonObject ct = (JsonObject) cts.get(i);
				defaultItemBean.setId(ct.get("id").getAsLong());
				defaultItemBean.setTitle(ct.get("title").getAsString());
				FootItemBean footItemBean = new FootItemBean();
				footItemBean.setSource(ct.get("source").getAsString());
				footItemBean.setCtime(ct.get("pubTime").getAsLong());
				footItemBean.setFootType(3);
				defaultItemBean.setFootView(footItemBean);
				BaseInvoke invoke = new BaseInvoke();
				invoke.setUrl(ct.get("url").getAsString());
				invoke.setSrpId(ct.get("srpId").getAsString());
				invoke.setKeyword(ct.get("keyword").getAsString());
				invoke.setInterestName(ct.get("interestName").getAsString());
				invoke.setTitle(ct.get("title").getAsString());
				invoke.setType(10);
				defaultItemBean.setInvoke(invoke);
				Gson gson = new Gson();
				Type image = new TypeToken<List<String>>() {
				}.getType();
				List<String> images = gson.fromJson(ct.getAsJsonArray("image"),
						image);
				defaultItemBean.setImage(images);
				// View type follows image count: one image gives 11, three give 13, and any other
				// count, such as 0 or 2, keeps 1.
				int viewType = 1;
				if (images.size() == 1) {
					viewType = 11;
				} else if (images.size() == 3) {
					viewType = 13;
				}
				defaultItemBean.setViewType(viewType);
				newsList.add(defaultItemBean);
			}
			mList.add(3, newsList);
			mList.add(4, adList);
		} catch (Exception e) {
			e.printStackTrace();
			newsList.clear();
			mList.add(3, newsList);
			mList.add(4, adList);
		}
		return mList;
	}
}
