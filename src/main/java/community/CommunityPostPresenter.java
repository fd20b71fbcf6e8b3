/*
 * Drives a paged community post list. loadMore sends request 10023 through the shared HttpClient
 * with the source id, the page, the page size, the scope and the id of the last shown item, or "0"
 * when starting over. onHttpResponse reads the hasMore flag from slot 0 of the response. It then
 * uses the refresh, first-load and click flags to choose between replacing and appending, and
 * handleResult fills the adapter. resetPaging, markClickRefresh and markFirstLoadDone set those
 * flags before the next loadMore.
 */
package community;

import android.view.View;

import com.veldania.priritor.activeshow.fragment.CommunityFragment;
import com.veldania.priritor.activeshow.view.CommunityPostView;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;

import app.community.CommunityHomeRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;
import app.guide.HttpCallback;

import java.util.List;

/**
 * 社区帖子列表Presenter
 */
public final class CommunityPostPresenter implements HttpCallback {

    private CommunityFragment fragment;
    private CommunityPostView postView;
    /**
     * Page number sent with each request. It starts at 1, resetPaging sets it back to 1, and it
     * goes up only when a response brings a non-empty news list.
     */
    private int page = 1;
    /**
     * Sent as the page size and also used as the end test: a response with fewer than 10 news
     * items ends paging.
     */
    private int pageSize = 10;
    private String sourceId;
    private String scope;
    private LiveStarListAdapter adapter;
    /**
     * Replaced from slot 0 of each successful 10023 response.
     */
    private boolean hasMore;
    private boolean firstLoad = true;
    /**
     * While true, loadMore sends lastId "0" and the response replaces the list. onHttpResponse
     * clears it.
     */
    private boolean refreshRequested;
    private boolean clickRefreshed = false;
    private boolean reachedEnd = false;

    public CommunityPostPresenter(CommunityFragment fragment, CommunityPostView view) {
        this.fragment = fragment;
        this.postView = view;
        this.sourceId = fragment.getSourceId();
        this.scope = fragment.getScope();
        this.adapter = view.getAdapter();
    }

    public final void loadMore() {
        // The loading view is shown only for the first load or a click refresh, not for plain
        // paging.
        if (firstLoad || clickRefreshed) {
            postView.showLoading();
        }

        CommunityHomeRequest request = new CommunityHomeRequest(10023, this);
        String lastId;

        // lastId is "0" when there is no adapter, when a refresh was requested, or when the
        // adapter holds no items. Otherwise it is the id of the last item, so a list ending in id
        // 57 sends "57".
        if (adapter == null) {
            lastId = "0";
        } else if (refreshRequested) {
            lastId = "0";
        } else {
            List<BaseListData> list = adapter.getDatas();
            if (list == null) {
                lastId = "0";
            } else {
                int size = list.size();
                if (size == 0) {
                    lastId = "0";
                } else {
                    lastId = "" + list.get(size - 1).getId();
                }
            }
        }
        request.addListParams(sourceId, lastId, page, pageSize, scope);
        HttpClient.getInstance().execute(request);
    }

    /**
     * Restarts paging: the next loadMore sends page 1 and lastId "0", and its response replaces
     * the list.
     */
    public final void resetPaging(boolean pullToRefresh) {
        page = 1;
        refreshRequested = true;
    }

    /**
     * Makes the next loadMore show the loading view and its response replace the list.
     */
    public final void markClickRefresh(boolean clickRefresh) {
        clickRefreshed = true;
    }

    public final void markFirstLoadDone(boolean first) {
        firstLoad = false;
    }

    private void hideLoading() {
        if (postView != null) {
            postView.getRefreshListView().onRefreshComplete();
            postView.getLoadingView().setVisibility(View.GONE);
        }
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    /**
     * The response is a list whose slots 1, 2 and 3 hold the top, focus and news lists. Type 0
     * replaces the adapter content, and any other type appends to it.
     */
    private void handleResult(RequestInfo requestInfo, int type) {
        List list = (List) requestInfo.getResponse();
        List topList = (List) list.get(1);
        List focusList = (List) list.get(2);
        List newsList = (List) list.get(3);
        list.get(4);

        if (!newsList.isEmpty()) {
            postView.dismissLoading();
            if (type == 0) {
                adapter.clear();
                // Replace mode alone builds the carousel item (view type 20), and only when focus
                // items exist.
                if ((focusList != null) && (focusList.size() > 0)) {
                    CrouselItemBean crouselItemBean = new CrouselItemBean();
                    crouselItemBean.setViewType(20);
                    crouselItemBean.setFocus(focusList);
                    // The carousel item is put at the head of newsList, so the adapter shows it
                    // first.
                    newsList.add(0, crouselItemBean);
                }
                adapter.setDatas(newsList);
            } else {
                postView.showFooter();
                fragment.setRefreshing(false);
                adapter.addDatas(newsList);
            }
            // page moves on only when items arrived, so an empty response keeps the next request
            // on the same page.
            page = (1 + page);
        }
        // Example: with pageSize 10, a response of 7 items ends paging. The footer is shown only
        // if the adapter holds anything.
        if ((newsList == null) || (newsList.isEmpty()) || (newsList.size() < pageSize)) {
            reachedEnd = true;
            if (adapter.getCount() != 0) {
                postView.showFooter();
            }
        }
        // The empty view appears only when both the response and the adapter are empty.
        if ((newsList.size() == 0) && (adapter.getCount() == 0)) {
            postView.showEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onHttpResponse(RequestInfo request) {
        switch (request.getId()) {
            case 10023:
                List<Object> responseList = (List) request.getResponse();
                hasMore = (Boolean) responseList.get(0);
                // Any of the three flags sends this response to replace mode and clears all three,
                // so the next response appends.
                if ((refreshRequested) || (firstLoad) || (clickRefreshed)) {
                    firstLoad = false;
                    refreshRequested = false;
                    clickRefreshed = false;
                    handleResult(request, 0);
                } else {
                    handleResult(request, 1);
                }
                // Finishes the pull-to-refresh indicator and hides the loading view whichever mode
                // ran.
                hideLoading();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onHttpStart(RequestInfo request) {
    }

    @Override
    public final void onHttpError(RequestInfo request) {
        // On a failed list request the empty view is shown. The paging flags are left as they
        // were, so the next loadMore repeats the same mode.
        switch (request.getId()) {
            case 10023:
                if (postView != null) {
                    postView.dismissLoading();
                    postView.showEmptyView();
                }
                hideLoading();
                break;

            default:
                break;
        }
    }
}
