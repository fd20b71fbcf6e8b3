package homelist;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a home feed channel (ids 150001 first load, 150002 refresh, 150003 more). lastId "0"
 * asks for the newest rows, another id for the rows older than it; indexId names the newest row
 * the list already shows, so a refresh gets only the rows newer than it. The reply is a list:
 * 0 whether there are more, 1 the top rows, 2 the focus (carousel) rows, 3 the news rows.
 */
public class HomeListRequest extends BaseRequest {
	/** The channel lists. */
	public static final String LIST_PATH = "webdata/homepage.news5.6.groovy";
	/** The paged channel lists (the "masternews" channel), sent by HttpClient.sendPaged. */
	public static final String PAGED_PATH = "webdata/homepage.paged.groovy";

	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter()).create();

	private String url = getHost() + LIST_PATH;
	private boolean refresh;

	public HomeListRequest(int id, HttpCallback callback) {
		super(id, callback);
	}

	/** The request of a page of a paged channel; categoryId and the channel go in its extras too. */
	public static HomeListRequest paged(int id, HttpCallback callback, String category, long categoryId,
			String lastId, String indexId) {
		HomeListRequest request = new HomeListRequest(id, callback);
		request.url = getHost() + PAGED_PATH;
		request.addParam("type", category);
		request.addParam("categoryId", String.valueOf(categoryId));
		request.addParam("lastId", lastId);
		request.addParam("indexId", indexId);
		request.putExtra("type", category);
		request.putExtra("id", categoryId);
		return request;
	}

	public void setQuery(String type, String keyword, String srpId, String lastId, String indexId, int invokeType) {
		addParam("type", type);
		addParam("keyword", keyword);
		addParam("srpId", srpId);
		addParam("lastId", lastId);
		addParam("indexId", indexId);
		addParam("invokeType", String.valueOf(invokeType));
	}

	/** A refresh asks the server again rather than answering from the cached reply. */
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	@Override
	public boolean isForceRefresh() {
		return refresh;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(HttpRequest request, String content) throws Exception {
		HttpResponse response = (HttpResponse) super.parseResponse(request, content);
		JsonObject body = response.getBody();
		List<Object> result = new ArrayList<Object>();
		result.add(response.getBoolean("hasMore"));
		result.add(rows(body, "topList"));
		result.add(rows(body, "focusList"));
		result.add(rows(body, "newsList"));
		return result;
	}

	/** The feed rows under the key, an empty list when the body has none. */
	public static List<BaseListData> rows(JsonObject body, String key) {
		List<BaseListData> rows = body == null || !body.has(key) ? null
				: GSON.<List<BaseListData>>fromJson(body.get(key), new TypeToken<ArrayList<BaseListData>>() {
				}.getType());
		return rows == null ? new ArrayList<BaseListData>() : rows;
	}
}
