package com.veldania.priritor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.InvokeDispatcher;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;
import app.guide.RequestInfo;
import homelist.HomeListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged list of feed rows loaded from a path of the server with the given parameters. Its
 * ResponseParser reads each reply: the header rows and the list of a page, and the flag that says
 * whether another page follows; the next page asks for the rows after the last one shown
 * ("lastId"). A tap opens the row's BaseInvoke, after the InvokeConfigurer has added to it.
 */
public class CommenListView extends RelativeLayout implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, LoadingHelper.ClickRefreshListener,
		PullToRefreshBase.OnRefreshListener<ListView>, HttpCallback {

	/** Adds to the invoke of a tapped row before it is opened. */
	public interface InvokeConfigurer {
		void configure(BaseInvoke invoke);
	}

	/** Reads the replies of the list's requests (a ListRequest's result list). */
	public interface ResponseParser {
		/** The list is pulled to refresh. */
		void onRefresh();

		/** The rows shown above the list on a first page. */
		List parseHeaders(RequestInfo request);

		/** The rows of a page. */
		List parseList(RequestInfo request);

		/** Whether another page follows. */
		boolean parseFlag(RequestInfo request);
	}

	private static final int FIRST_PAGE = 150002;
	private static final int NEXT_PAGE = 150003;

	public PullToRefreshListView refreshListView;
	private final LiveStarListAdapter adapter;
	private final LoadingHelper loadingHelper;
	private final CFootView footerView;
	private String path;
	private Map<String, String> params = new HashMap<String, String>();
	private ResponseParser parser;
	private InvokeConfigurer invokeConfigurer;
	/** Raised by stopRefresh: replies of requests sent before it are dropped. */
	private int serial;
	private boolean loading;
	private boolean hasMore;
	private int lastVisible;

	public CommenListView(Context context, String path) {
		super(context);
		this.path = path;
		View content = LayoutInflater.from(context).inflate(R.layout.comment_listview, this);
		refreshListView = (PullToRefreshListView) content.findViewById(R.id.comment_pull_listview);
		footerView = (CFootView) LayoutInflater.from(context).inflate(R.layout.list_refresh_footer, null);
		footerView.initView();
		loadingHelper = new LoadingHelper(context, content.findViewById(R.id.ll_data_loading));
		loadingHelper.setClickRefreshListener(this);
		loadingHelper.setNoDataImage(R.drawable.pb_search_no_data);
		loadingHelper.goneLoading();
		adapter = new LiveStarListAdapter(context, null);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(this);
		refreshListView.setOnScrollListener(this);
		refreshListView.setOnRefreshListener(this);
	}

	public void setParams(Map<String, String> params) {
		this.params = params == null ? new HashMap<String, String>() : params;
	}

	public void setResponseParser(ResponseParser parser) {
		this.parser = parser;
	}

	public void setInvokeConfigurer(InvokeConfigurer configurer) {
		this.invokeConfigurer = configurer;
	}

	/** Loads the first page of the path with the parameters set. */
	public void load(String path) {
		this.path = path;
		loadingHelper.showLoading();
		request(FIRST_PAGE, "0");
	}

	/** Shows the rows as they are now and closes the pull header. */
	public void refresh() {
		adapter.notifyDataSetChanged();
		refreshListView.onRefreshComplete();
	}

	/** Drops the replies of the loads sent so far. */
	public void stopRefresh() {
		serial++;
		loading = false;
		refreshListView.onRefreshComplete();
		removeFooter();
	}

	/** Ends what the list shows: no rows and no loading view. */
	public void finishLoading() {
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		hasMore = false;
		removeFooter();
		loadingHelper.goneLoading();
	}

	private void request(int id, String lastId) {
		if (path == null || path.isEmpty() || parser == null) {
			return;
		}
		loading = true;
		ListRequest request = new ListRequest(id, path, this);
		for (Map.Entry<String, String> param : params.entrySet()) {
			request.addParam(param.getKey(), param.getValue());
		}
		request.addParam("lastId", lastId);
		request.putExtra("serial", serial);
		HttpClient.getInstance().send(request);
	}

	@Override
	public void onHttpStart(RequestInfo request) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHttpResponse(RequestInfo request) {
		if (!Integer.valueOf(serial).equals(request.getExtra("serial"))) {
			return;
		}
		loading = false;
		hasMore = parser.parseFlag(request);
		List<BaseListData> rows = parser.parseList(request);
		if (request.getId() == FIRST_PAGE) {
			List<BaseListData> shown = new ArrayList<BaseListData>();
			List<BaseListData> headers = parser.parseHeaders(request);
			if (headers != null) {
				shown.addAll(headers);
			}
			if (rows != null) {
				shown.addAll(rows);
			}
			adapter.setItems(shown);
		} else if (rows != null) {
			adapter.appendItems(rows);
		}
		if (hasMore) {
			addFooter();
		} else {
			removeFooter();
		}
		if (adapter.getCount() == 0) {
			loadingHelper.showNoData();
		} else {
			loadingHelper.goneLoading();
		}
		refresh();
	}

	@Override
	public void onHttpError(RequestInfo request) {
		if (!Integer.valueOf(serial).equals(request.getExtra("serial"))) {
			return;
		}
		loading = false;
		refreshListView.onRefreshComplete();
		if (adapter.getCount() == 0) {
			loadingHelper.showError();
		} else {
			footerView.showError();
		}
	}

	/** The error view was tapped: the first page again. */
	@Override
	public void clickRefresh() {
		load(path);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (parser != null) {
			parser.onRefresh();
		}
		request(FIRST_PAGE, "0");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof BaseListData) || ((BaseListData) item).getInvoke() == null) {
			return;
		}
		BaseInvoke invoke = ((BaseListData) item).getInvoke();
		if (invokeConfigurer != null) {
			invokeConfigurer.configure(invoke);
		}
		InvokeDispatcher.dispatch(getContext(), invoke);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && hasMore && !loading && lastVisible >= adapter.getCount()) {
			List<BaseListData> rows = adapter.getItems();
			request(NEXT_PAGE, rows.isEmpty() ? "0" : String.valueOf(rows.get(rows.size() - 1).getId()));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisible = firstVisibleItem + visibleItemCount;
	}

	private void addFooter() {
		ListView list = refreshListView.getRefreshableView();
		if (list.getFooterViewsCount() == 0) {
			list.addFooterView(footerView, null, false);
		}
		footerView.showLoading();
	}

	private void removeFooter() {
		ListView list = refreshListView.getRefreshableView();
		if (list.getFooterViewsCount() > 0) {
			list.removeFooterView(footerView);
		}
	}

	/**
	 * A page of the list at a path: the reply is a list of 0 whether more pages follow, 1 the header
	 * rows (topList), 2 the focus rows (focusList), 3 the rows (newsList), 4 nothing, 5 the rows
	 * that go before the others (resultList).
	 */
	public static final class ListRequest extends BaseRequest {
		private final String url;

		public ListRequest(int id, String path, HttpCallback callback) {
			super(id, callback);
			this.url = path.startsWith("http") ? path : getHost() + path;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public boolean isForceRefresh() {
			return true;
		}

		@Override
		public Object parseResponse(HttpRequest request, String content) throws Exception {
			HttpResponse response = (HttpResponse) super.parseResponse(request, content);
			JsonObject body = response.getBody();
			List<Object> result = new ArrayList<Object>();
			result.add(response.getBoolean("hasMore"));
			result.add(HomeListRequest.rows(body, "topList"));
			result.add(HomeListRequest.rows(body, "focusList"));
			result.add(HomeListRequest.rows(body, "newsList"));
			result.add(null);
			result.add(HomeListRequest.rows(body, "resultList"));
			return result;
		}

	}
}
