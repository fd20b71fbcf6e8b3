/*
 * Loads the live list page by page for a community fragment, which serves both as the LiveView
 * that owns the list widgets and as the source of the adapter. requestList sends either a refresh
 * (1008 or 1009) with no sort cursor or a load-more (10010) whose cursor is the sort info of the
 * last loaded item. onHttpResponse then replaces or appends adapter items, updates the foreshow
 * header and the play button, and ends the pull-to-refresh state. hasMore and canPushLoad are
 * exposed so the caller can decide when another load-more may start.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.fragment.CommunityLiveFragment;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.model.RollImgList;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.LiveListRequest;
import com.veldania.priritor.live.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import app.live.player.LiveView;
import render.LiveListAdapter;

/**
 * 直播列表加载
 * 
 */
public final class LiveListLoader implements HttpCallback {

	private Context context;
	/**
	 * 是否有更多列表数据
	 */
	private boolean hasMore;
	/**
	 * 是否可以下拉加载
	 */
	private boolean canPushLoad = true;
	/**
	 * 监听请求回调，返回刷新页面
	 */
	private LiveView view;
	private LiveListAdapter adapter;
	private CommunityLiveFragment fragment;
	private String srpId;
	/**
	 * 只列预告（未开始的直播）
	 */
	private boolean forecastsOnly;

	/**
	 * 列表加载
	 * 
	 */
	public LiveListLoader(Context mContext, CommunityLiveFragment c, String srp) {
		context = mContext;
		fragment = c;
		view = c;
		srpId = srp;
		// The adapter is fetched once here and reused for every response.
		this.adapter = c.getInputListener();
	}

	/**
	 * 请求数据
	 * 
	 * @param requestId
	 *            请求列表协议：1008、1009 刷新，10010 加载更多
	 */
	public final void requestList(int requestId) {
		LiveListRequest req = new LiveListRequest(requestId, this);
		// Ids other than 1008, 1009 and 10010 return without sending anything.
		switch (requestId) {
		case 1008:
		case 1009:
			req.setSortInfo(null, srpId);
			break;
		case 10010:
			// The last item's sort info serves as the paging cursor. An empty list, or a last item
			// of a type not checked below, sends a null cursor, just like a refresh.
			List<BaseDelegatedMod> list = view.getInputListener().getItems();
			JsonObject object = null;
			if (list != null && list.size() > 0) {
				BaseDelegatedMod model = list.get(list.size() - 1);

				if (model instanceof LiveListInfo) {
					object = ((LiveListInfo) model).getSortInfo();
				} else if (model instanceof LiveForshow) {
					object = ((LiveForshow) model).getSortInfo();
				} else if (model instanceof LiveStatInfo) {
					object = ((LiveStatInfo) model).getSortInfo();
				} else if (model instanceof LiveSeries) {
					object = ((LiveSeries) model).getSortInfo();
				} else if (model instanceof ForecastInfo) {
					object = ((ForecastInfo) model).getSortInfo();
				}
			}
			req.setSortInfo(object, srpId);
			break;
		default:
			return;
		}
		// The status filter applies to both refresh and load-more requests.
		if (forecastsOnly) {
			req.setLiveStatus(0);
		}
		LiveApiClient.getInstance().sendRequest(context, req);
	}

	/**
	 * 设置是否只列预告
	 */
	public final void setForecastsOnly(boolean forecastsOnly) {
		this.forecastsOnly = forecastsOnly;
	}

	/**
	 * 是否有更多列表数据
	 * 
	 * @return true:有 false:没有
	 */
	public final boolean isHasMore() {
		return hasMore;
	}

	/**
	 * 是否可以下拉加载
	 * 
	 * @return true:可以 false:不可以
	 */
	public final boolean isCanPushLoad() {
		return canPushLoad;
	}

	/**
	 * 设置是否可以下拉加载
	 * 
	 * @param canPushLoad
	 *            true:可以 false:不可以
	 */
	public final void setCanPushLoad(boolean canPushLoad) {
		this.canPushLoad = canPushLoad;
	}

	@Override
	public final void onHttpResponse(HttpResponse request) {
		switch (request.getRequestId()) {
		case 1008:
		case 1009:
		case 10010:
			// 请求回来的数据
			LiveValueBean rb = (LiveValueBean) request.getData();
			// 请求类型
			int requestType = request.getRequestId();
			// 是否有更多列表数据
			boolean more = rb.isHasMore();
			// 未开始的数量
			int foreshowCount = rb.getForeshowCount();
			// 获取预告列表
			List<RollImgList> foreshowViewList = rb.getForeshowViewList();
			// 获取列表数据
			List<BaseDelegatedMod> list = rb.getLiveList();
			// 设置是否有更多列表数据
			hasMore = more;
			// When no more pages exist the play button is shown; a refresh that returns items
			// hides it again below.
			if (!more) {
				view.showPlayButton();
			}
			switch (requestType) {
			case 1008:
			case 1009:
				view.getContainer().setVisibility(View.VISIBLE);
				// 预告列表个数
				if (foreshowCount > 0) {
					view.getCommentPanel().setForeshowList(foreshowViewList,
							foreshowCount);
					view.getCommentPanel().showForeshow();
					view.getCommentPanel().refresh();
					ListView listview = (ListView) (view.getListView()
							.getRefreshableView());
					listview.setHeaderDividersEnabled(true);
				} else {
					// 隐藏预告
					view.getCommentPanel().hideForeshow();
				}
				// A refresh with items clears the old items before the new ones are set. With no
				// items, if foreshows exist only the loading footer is hidden and dividers are
				// disabled; if none exist the controls are hidden.
				if (list != null && list.size() > 0) {
					// 展示下拉加载
					view.showLoading();
					view.hidePlayButton();
					// 清理列表
					adapter.clearItems();
				} else {
					if(foreshowCount > 0)
					{
						view.hideLoading();
						ListView listview = (ListView) (view.getListView().getRefreshableView());
						listview.setHeaderDividersEnabled(false);
					}else
					{
						view.hideControls();
					}
				}
				// A null list is replaced by an empty one, so setItems and addItems still run; a
				// refresh then leaves the list empty.
				if (list == null) {
					list = new ArrayList<BaseDelegatedMod>();
				}
				adapter.setItems(list);
				break;
			case 10010:
				// 加载更多
				canPushLoad = true;
				view.showPlayButton();
				if (list == null) {
					list = new ArrayList<BaseDelegatedMod>();
				}
				adapter.addItems(list);
				break;
			}
			// 刷新adapter
			adapter.notifyDataSetChanged();
			// 隐藏加载
			hideLoading();
			break;
		}
	}

	/**
	 * Ends the pull-to-refresh animation. It runs after each handled list response and after any
	 * error.
	 */
	private void hideLoading() {
		if (view.getListView() != null) {
			view.getListView().onRefreshComplete();
		}
	}

	@Override
	public final void onHttpError(HttpResponse request) {
		// A failed refresh shows the controls again; a failed load-more shows the play button only
		// when the device has no network.
		switch (request.getRequestId()) {
		case 1008:
		case 1009:
			view.showControls();
			break;
		case 10010:
			if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
				view.showPlayButton();
			}
			break;
		}
		hideLoading();
	}

}
