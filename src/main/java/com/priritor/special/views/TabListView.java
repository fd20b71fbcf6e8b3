/*
 * Shows the paged list of guesses for one category and opens a guess's detail page when a row is
 * tapped. setData picks the category and requests the first page; pull-to-refresh, the loading
 * helper's retry and loadData request it again. Scrolling to the end while idle requests the next
 * page. Each Gson-parsed response replaces the list for a first-page request and is appended for a
 * next-page one, and a page of fewer than 10 guesses marks the end. The flags loading, refreshing
 * and hasMore keep requests from repeating, and onHttpResponse drops responses while hidden is
 * set. initView has to run first, since the other methods use the views it finds.
 */
package com.priritor.special.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.fragment.RaceCarValueListFragment;
import com.priritor.special.models.RaceCarGuessInfo;
import com.priritor.special.views.adapter.AFragmentBaseView;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.WebJumpUtils;

import app.live.BaseListAdapter;
import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import user.login.LoginHelper;
import app.request.GuessListRequest;

import java.util.ArrayList;
import java.util.List;

public class TabListView extends AFragmentBaseView implements AbsListView.OnScrollListener, LoadingHelper.ClickRefreshListener, HttpCallback {
    /**
     * First-page requests reset it to 1, and each full page of 10 moves it on by one, so a
     * next-page request asks for the page after the last one received.
     */
    private int pageNumber = 1;

    PullToRefreshListView refreshListView;
    LoadingHelper loadingHelper;
    GuessListAdapter guessAdapter;

    private String categoryId;
    private RaceCarValueListFragment valueListFragment;
    private RaceCarGuessInfo.CategorysBean category;
    private CFootView footerView;
    /**
     * Set to 0 while a next page loads and to 1 once the all-loaded text is shown.
     */
    int footerState;
    boolean loading;
    boolean refreshing;
    /**
     * True only after a full page arrives. It is cleared before a next-page request so repeated
     * idle scroll events send that request once, and set back on that request's error.
     */
    private boolean hasMore;
    /**
     * One past the last visible list position, updated by onScroll and compared with the adapter
     * count to detect the end.
     */
    int lastVisibleItem = 0;


    /**
     * 是否隐藏
     */
    protected boolean hidden;
    /**
     * Reset by setData; onLoadMore re-enables pulling only while it is 0 or less.
     */
    protected int scrollPosition;
    ArrayList<RaceCarGuessInfo.GuessListBean> guessList;

    public TabListView(Context context) {
        super(context);
    }

    public TabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onShow() {
    }

    /**
     * Expects a RaceCarGuessInfo.CategorysBean, and any other type throws ClassCastException. It
     * clears hidden so responses are handled again, scrolls to the top and shows the loading view
     * before requesting the first page with code 1003.
     */
    @Override
    public final void setData(Object data, RaceCarValueListFragment fragment) {
        RaceCarGuessInfo.CategorysBean category1 = (RaceCarGuessInfo.CategorysBean) data;
        valueListFragment = fragment;
        category = category1;
        categoryId = category.getId();
        hidden = false;
        refreshListView.scrollTo(0, 0);
        scrollPosition = 0;
        refreshListView.setVisibility(VISIBLE);
        loadingHelper.showLoading();
        loading = true;
        requestPage(1003);
    }

    @Override
    public final void loadData(boolean force) {
        // The loading flag is cleared when a 1002 or 1003 request gets a response or fails.
        if (!loading) {
            loading = true;
            requestPage(1002);
        }
    }

    /**
     * Sets hidden so later responses are dropped, and leaves the loading view showing for the next
     * setData.
     */
    @Override
    public final void onHide(boolean destory) {
        hidden = true;
        loadingHelper.showLoading();
        refreshListView.setVisibility(INVISIBLE);
    }

    @Override
    public final void initView() {
        // guessList must exist before the adapter, whose constructor is handed it.
        guessList = new ArrayList<>();
        baseView = this;
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        loadingHelper = new LoadingHelper(activity, findViewById(R.id.ll_data_loading));
        loadingHelper.setClickRefreshListener(this);
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        guessAdapter = new GuessListAdapter(getContext());
        refreshListView.setAdapter(guessAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Position 0 is not a guess, and the list index is position - 1: position 1 opens
                // guessList.get(0). A position past the adapter's count, such as the footer, is
                // ignored.
                if (position != 0) {
                    if (position > guessAdapter.getCount()) {
                        return;
                    }

                    // Logged-out users are sent to login instead of the detail page, which is
                    // addressed with the guess id and the current user id.
                    if (!LoginHelper.isLoggedIn()) {
                        WebJumpUtils.gotoLogin(context);
                        return;
                    }
                    RaceCarGuessInfo.GuessListBean guessListBean = guessList.get(position - 1);
                    String url = BaseRequest.getBaseUrl() + "GuessHome/detail?guess_id=" + guessListBean.getId() + "&userid=" + AccountManager.getInstance().getUserId();
                    Intent startApp = new Intent(context, WebSrcViewActivity.class);
                    startApp.putExtra("source_url", url);
                    startApp.putExtra("web_center_title", guessListBean.getTitle());
                    startApp.putExtra("web_center_title", guessListBean.getTitle());
                    if (!(context instanceof Activity)) {
                        // 在非Activity的context中执行startActivity，必须指定新task
                        startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(startApp);
                }
            }
        });

        // The footer is attached once here; requestPage re-adds it for a next page if it is
        // missing.
        footerView = (CFootView) activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footerView.reset();
        refreshListView.getRefreshableView().addFooterView(footerView);
        refreshListView.setOnScrollListener(this);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh ends at once and loading is cleared. Otherwise
                // pulling is disabled and refreshing is set, so another pull cannot send a second
                // first-page request.
                if (guessAdapter != null) {
                    lastVisibleItem = 0;
                    loading = true;
                    HttpClient.getInstance();
                    boolean hasNet = HttpClient.isNetworkAvailable(context);
                    if (!hasNet) {
                        CircleToast.show(context, R.string.cricle_manage_networkerror);
                        loading = false;
                        refreshListView.onRefreshComplete();
                    } else if (!refreshing) {
                        refreshListView.setPullEnabled(false);
                        refreshing = true;
                        requestPage(1003);
                    }
                }
            }
        });
        refreshListView.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Refreshing is cleared only here, which lets the next pull request a first page
                // again.
                if (scrollPosition <= 0) {
                    refreshListView.setPullEnabled(true);
                }
                refreshing = false;
            }
        });
    }

    /**
     * Shows the all-loaded text only when a footer is attached; footerState is set either way.
     */
    private void showNoMoreFooter() {
        footerState = 1;
        if (refreshListView != null && refreshListView.getRefreshableView().getFooterViewsCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
            footerView.showText("已加载全部内容");
        }
    }

    /**
     * Codes 1002 and 1003 restart at page 1, and 1004 asks for pageNumber as left by the last full
     * page. The code becomes the request id and comes back through onHttpResponse or onHttpError
     * to choose the handling. Any other code sends nothing.
     */
    private void requestPage(int pullType) {
        switch (pullType) {
            case 1002:
            case 1003:
                pageNumber = 1;
                GuessListRequest.sendGuessList(this, pullType, pageNumber, categoryId);
                break;
            case 1004://仅仅上拉加载
                GuessListRequest.sendGuessList(this, pullType, pageNumber, categoryId);
                footerState = 0;
                // The footer switches to its loading state and is re-added if it was removed.
                if (refreshListView != null) {
                    footerView.showLoading();
                    footerView.setVisibility(View.VISIBLE);
                    ListView listview = refreshListView.getRefreshableView();
                    if (listview.getFooterViewsCount() == 0) {
                        listview.addFooterView(footerView);
                    }
                }
                break;
        }
    }

    /**
     * Retries from the loading helper's refresh control by requesting the first page; unlike
     * loadData it neither checks nor sets loading.
     */
    @Override
    public void clickRefresh() {
        requestPage(1003);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (guessAdapter != null) {
            int itemsLastIndex = guessAdapter.getCount();
            // Fires when the list is idle, the visible range reaches the adapter count and a next
            // page is known to exist. For example, with 10 guesses loaded and lastVisibleItem at
            // 10, page 2 is requested.
            if (itemsLastIndex >= 0
                    && scrollState == SCROLL_STATE_IDLE
                    && lastVisibleItem >= itemsLastIndex
                    && hasMore) {
                hasMore = false;
                requestPage(1004);//则需要去加载下一页
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        // While hidden, a response only ends the refresh animation and is not applied, so an old
        // category's data cannot fill the list; loading stays as it was.
        if (hidden) {
            refreshListView.onRefreshComplete();
            return;
        }
        int id = request.getId();
        switch (id) {
            case 1002:
            case 1003:
            case 1004: {
                HttpResponse rsp = (HttpResponse) request.getResponse();
                Gson gson = new Gson();

                // A null or malformed body makes guessInfo null or throws; a missing guess list is
                // read as an empty one.
                RaceCarGuessInfo guessInfo = gson.fromJson(rsp.getBody(), new TypeToken<RaceCarGuessInfo>() {
                }.getType());
                List<RaceCarGuessInfo.GuessListBean> parsedList = guessInfo == null ? null : guessInfo.getGuesslist();
                if (parsedList == null) {
                    parsedList = new ArrayList<>();
                }

                switch (id) {
                    case 1003:
                    case 1002:
                        refreshListView.onRefreshComplete();
                        guessList.clear();
                        guessList.addAll(parsedList);
                        // Fewer than 10 guesses means the last page. For example, 7 shows the
                        // all-loaded footer and clears hasMore, while 10 sets hasMore and moves
                        // pageNumber from 1 to 2.
                        if (parsedList.size() < 10) {
                            showNoMoreFooter();
                            hasMore = false;
                        } else {
                            hasMore = true;
                            pageNumber++;
                        }
                        loading = false;
                        // An empty first page switches the loading helper to its no-data state
                        // instead of hiding it.
                        if (guessList.size() == 0) {
                            loadingHelper.showNoData();
                        } else {
                            loadingHelper.goneLoading();
                        }

                        guessAdapter.notifyDataSetChanged();
                        break;
                    case 1004:
                        // Next pages are appended without touching the loading helper or the
                        // loading flag.
                        guessList.addAll(parsedList);
                        if (parsedList.size() < 10) {
                            showNoMoreFooter();
                            hasMore = false;
                        } else {
                            hasMore = true;
                            pageNumber++;
                        }

                        guessAdapter.notifyDataSetChanged();
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onHttpError(RequestInfo request) {
        // A failed next page restores hasMore so the next idle scroll at the end retries it, and
        // the footer shows the error. Any other failure clears loading so loadData can request
        // again.
        refreshListView.onRefreshComplete();
        if (request.getId() == 1004) {
            hasMore = true;
            footerView.showError();
        } else {
            loading = false;
        }
    }

    @Override
    public void onHttpStart(RequestInfo request) {
    }

    /**
     * Binds each guess row; the text views are looked up on every bind and the fields hold only
     * the current row's views.
     */
    final class GuessListAdapter extends BaseListAdapter {
        TextView titleView;
        TextView subTitleView;
        TextView descView;
        TextView statusView;
        TextView priceView;

        GuessListAdapter(Context context) {
            super(context, guessList);
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.item_race_guess;
        }

        @Override
        protected final void bindView(ListViewHolder holder, Object item, int position) {
            RaceCarGuessInfo.GuessListBean bean = (RaceCarGuessInfo.GuessListBean) item;
            titleView = (TextView) holder.findView(R.id.tv_title);
            subTitleView = (TextView) holder.findView(R.id.tv_sub_title);
            descView = (TextView) holder.findView(R.id.tv_desc);
            statusView = (TextView) holder.findView(R.id.tv_status);
            priceView = (TextView) holder.findView(R.id.tv_price_num);
            // The price view is hidden first because only type 3 shows it and rows are recycled.
            priceView.setVisibility(GONE);

            String beanTitle = bean.getTitle();
            String typeId = bean.getType_id();

            titleView.setText(beanTitle);

            // A type_id other than 1, 2 or 3 leaves the recycled row's previous subtitle and
            // description in place; a null type_id is treated as unknown.
            switch (typeId == null ? "" : typeId) {
                case "1":
                    subTitleView.setText("奖励：");
                    descView.setText("" + bean.getDescription());
                    break;
                case "2":

                    subTitleView.setText("赔率最高");
                    descView.setText("" + bean.getOdds());
                    break;
                case "3":

                    subTitleView.setText("奖金累计：");
                    String totalPrice = bean.getTotal_reward();
                    // An empty or null total reward is shown as 0.
                    if (TextUtils.isEmpty(totalPrice)) {
                        totalPrice = "0";
                    }
                    priceView.setVisibility(VISIBLE);
                    priceView.setText(totalPrice);
                    descView.setText("通宝");
                    break;
            }

            String state = bean.getState();

            // An unknown or null state keeps the recycled row's old background.
            switch (state == null ? "" : state) {
                case "1":
                    statusView.setBackgroundResource(R.drawable.btn_depart_guess);
                    break;
                case "2":
                    statusView.setBackgroundResource(R.drawable.btn_wait_open);
                    break;
                case "3":
                    statusView.setBackgroundResource(R.drawable.btn_bg_disable);
                    break;
            }
        }
    }
}
