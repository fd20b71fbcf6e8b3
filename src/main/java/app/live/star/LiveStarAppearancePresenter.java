/*
 * Loads one star's live list into a LiveStarListAdapter and drives the StarAppearanceView from the
 * results. loadData builds a LiveStarRequest for a first load, a refresh or a next page, and sends
 * it through LiveApiClient with this presenter as the callback. On success, onHttpResponse parses
 * the liveList array, and handleGetAllLiveData either replaces or appends the adapter rows. The
 * adapter's current rows also serve as the paging cursor, since the next page is requested from
 * the last row's sort info. On failure, onHttpError chooses between the empty state, a toast and
 * stopping load-more, depending on the request type.
 */
package app.live.star;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.module.listmodule.LiveItemBean;
import com.veldania.priritor.live.model.LiveSortInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveStarRequest;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.ui.ToastUtils;

import app.guide.HttpClient;
import app.live.starview.StarAppearanceView;
import app.live.ui.LiveApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 名人现场Presenter
 *
 */
public final class LiveStarAppearancePresenter implements HttpCallback {

    private Context context;

    private StarAppearanceView appearanceView;

    private long starId;

    private LiveStarListAdapter starAdapter;

    /**
     * Holds the has-more flag from the latest response. Both response methods overwrite it, so
     * only the newest response counts.
     */
    private boolean hasMore;

    public LiveStarAppearancePresenter(Context mContext, StarAppearanceView mLiveStarAppearanceView, Long starId, LiveStarListAdapter adapter) {
        this.context = mContext;
        this.appearanceView = mLiveStarAppearanceView;
        // The value is unboxed from the constructor's Long, so passing null throws a
        // NullPointerException here.
        this.starId = starId;
        this.starAdapter = adapter;
    }

    /**
     * Types 1008 (first load) and 1009 (refresh) send no sort cursor, and 10010 sends the last
     * row's. Any other value returns before a request is sent.
     */
    public void loadData(int requestType) {

        LiveStarRequest request = new LiveStarRequest(requestType, this);

        switch (requestType) {
            case 1008: // 初始化
            case 1009: // 刷新
                request.setParams(starId, null);
                break;
            case 10010: // 分页，以最后一条的排序信息继续加载
                // This stays null when the adapter has no rows or its last row is not a
                // LiveItemBean. The page request then goes out with the same params as a first
                // load.
                LiveSortInfo sortInfo = null;
                List<BaseListData> list = starAdapter.getData();
                if (list != null) {
                    if (list.size() > 0) {
                        BaseListData data = list.get(list.size() - 1);
                        if (data instanceof LiveItemBean) {
                            sortInfo = ((LiveItemBean) data).getSortInfo();
                        }
                    }
                }
                request.setParams(starId, sortInfo);
                break;

            default:
                return;
        }

        LiveApiClient.getInstance().sendRequest(context, request);

    }

    @Override
    public void onHttpResponse(HttpResponse baseRequst) {
        switch (baseRequst.getMethodType()) {
            case 1008:
            case 1009:
            case 10010:
                handleStarAppearanceResponse(baseRequst);
                break;
            default:
                break;
        }
    }

    private void handleStarAppearanceResponse(HttpResponse baseRequst) {
        hasMore = baseRequst.getResponse().isHasMore();
        //json串含有多个json
        List<LiveItemBean> list = null;
        JsonObject obj = baseRequst.getResponse().getBodyJsonObject();
        Gson gson = new Gson();
        // The flag goes at index 0 and the parsed list at index 1. handleGetAllLiveData reads them
        // back by these exact positions and casts them, so the order must match.
        List<Object> tmpList = new ArrayList<Object>();
        // Gson reads only the liveList array of the body. A missing key gives a null list, which
        // handleGetAllLiveData replaces with an empty one.
        list = gson.fromJson(obj.get("liveList"), new TypeToken<List<LiveItemBean>>() {
        }.getType());
        tmpList.add(0, hasMore);
        tmpList.add(1, list);
        handleGetAllLiveData(tmpList, baseRequst.getMethodType());
    }

    /**
     * 处理名人现场list
     */
    @SuppressWarnings("unchecked")
    private void handleGetAllLiveData(List<Object> list, int requesttype) {

        hasMore = (boolean) list.get(0);
        List<BaseListData> items = (List<BaseListData>) list.get(1);

        // When the server reports no more pages, load-more is stopped for every request type.
        if (!hasMore) {
            appearanceView.stopLoadMore();
        }

        switch (requesttype) {
            case 1008:
            case 1009:
                // An empty first load or refresh shows the empty state and breaks out before the
                // adapter is cleared, so rows already shown stay in it.
                if (items == null || items.size() <= 0) {
                    appearanceView.showNoData();
                    break;
                } else {
                    appearanceView.showContent();
                }
                // 刷新时先清空原有数据，再继续向下填充
                starAdapter.clearData();
            // After clearing, first load and refresh fall through into this branch. The type
            // checks below then pick setData for them and addData for a page; for example, a 10010
            // response with 20 rows appends them after the existing rows.
            case 10010:
                if (requesttype == 10010) {
                    appearanceView.stopLoadMore();
                }
                if (items == null) {
                    items = new ArrayList<BaseListData>();
                }
                if (requesttype == 10010) {
                    starAdapter.addData(items);
                } else {
                    starAdapter.setData(items);
                }
                break;
        }
        // This runs after every handled response, including the empty first-load or refresh break.
        starAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpError(HttpResponse error) {
        // A 1008 failure always shows the empty state. A 1009 failure toasts when offline and
        // otherwise shows the empty state. A 10010 failure stops load-more only when offline, so
        // on a server error load-more is left running.
        switch (error.getMethodType()) {
            case 1008:
                appearanceView.showNoData();
                break;
            case 1009:
                HttpClient.getInstance();
                if (!HttpClient.isNetworkAvailable(context)) {
                    ToastUtils.makeText(context, R.string.network_error, 500);
                    ToastUtils.show();
                    break;
                } else {
                    appearanceView.showNoData();
                }
                break;
            case 10010:
                HttpClient.getInstance();
                if (!HttpClient.isNetworkAvailable(context)) {
                    appearanceView.stopLoadMore();
                }
                break;
            default:
                break;
        }

    }

}
