/*
 * Shows a pull-to-refresh list of live entries with an optional auto-scrolling banner header and a
 * bottom title bar that slides away on scroll. Loading uses three request codes that share one
 * callback path: 150001 for the first load, 150002 for pull-to-refresh and 150003 for the next
 * page. onHttpResponse hands each result to getListDataSuccess, which replaces or appends list
 * items and adds or removes the banner header. canLoadMore, hasMore and loadMoreFlag are shared
 * between the scroll listener and the response callbacks, so that only one page request runs at a
 * time and the footer shows the paging state.
 */
package com.priritor.special.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.activity.PublishLiveActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.model.RollImgList;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.LiveListRequest;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.live.utils.LiveNavigator;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import app.live.BannerAdapter;
import app.live.ui.LiveApiClient;
import app.live.ui.LiveSessionHelper;

import render.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuperChainLiveListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, HttpCallback, LoadingHelper.ClickRefreshListener, BannerAdapter.OnBannerItemClickListener {

    private static final String TAG = SuperChainLiveListFragment.class.getSimpleName();
    /**
     * Image options that skip the memory cache and keep images on disk.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
    /**
     * True while headerLayout is attached to the list; it keeps the header from being added twice
     * or removed when absent.
     */
    private boolean headerAdded;
    private LiveCustomLoading customLoadingView;
    PullToRefreshListView pullToRefreshListView;
    LiveListAdapter listAdapter;
    protected LoadingHelper loadingView;
    private CFootView footerView;
    private ListView listView;
    /**
     * Counts only the banner header. getListDataSuccess changes it by one with each add or remove,
     * and the item-click handler subtracts it from the clicked position.
     */
    int headerCount;
    private boolean hasMore;
    /**
     * Set to 1 by removeLoadMoreFooter and to 0 when a page load starts; a tap past the last
     * adapter row only triggers a refresh while it is 1.
     */
    int loadMoreFlag;
    /**
     * One past the last visible list position, including headers, as recorded by onScroll;
     * onScrollStateChanged compares it with the adapter count.
     */
    private int lastVisibleIndex = 0;
    /**
     * Cleared when a page request is sent and set again by both the success and the error
     * callback, so scrolling cannot queue a second page request.
     */
    private boolean canLoadMore = true;

    private LinearLayout bannerIndicatorLayout;
    private ImageView[] indicatorViews;
    private AutoScrollViewPager bannerPager;
    private LinearLayout headerLayout;
    private BannerAdapter bannerAdapter;
    List rollImgList;

    /**
     * Maps a list position to the last measured height and top of its row; onScroll adds these up
     * to estimate how far the list has scrolled.
     */
    private SparseArray childBounds = new SparseArray(0);
    boolean headerHidden = false;
    private int firstVisiblePosition;
    private TranslateAnimation headerAnimation;
    /**
     * Static, so the two-second click window is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    private RelativeLayout titleBarBottom;

    public SuperChainLiveListFragment() {
    }

    public static SuperChainLiveListFragment newInstance() {
        return new SuperChainLiveListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The banner header and the footer are only inflated here; they are attached later, when
        // banner data arrives or a page load starts.
        View view = View.inflate(context, R.layout.fragment_super_chain_live_list, null);

        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.superchain_listview);

        //轮播图
        headerLayout = (LinearLayout) View.inflate(context, R.layout.super_chain_live_header, null);
        bannerPager = (AutoScrollViewPager) headerLayout.findViewById(R.id.business_header_scroll_viewpager);
        bannerIndicatorLayout = (LinearLayout) headerLayout
                .findViewById(R.id.business_header_banner_ll_indicator);
        // On first creation rollImgList is still null, and getListDataSuccess sets the items once
        // the first response arrives.
        bannerAdapter = new BannerAdapter(context, rollImgList);

        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setBackgroundColor(Color.TRANSPARENT);
        listView.setDividerHeight(DisplayUtils.dip2px(context, 0));

        footerView = (CFootView) getActivity().getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footerView.reset();

        loadingView = new LoadingHelper(context,
                view.findViewById(R.id.ll_data_loading));
        FrameLayout flContainer =  (FrameLayout) view.findViewById(R.id.content_layout);
        customLoadingView = new LiveCustomLoading(getActivity(), com.zensarix.sdk.R.color.transparent);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        customLoadingView.setLayoutParams(layoutParams);
        // The custom loading overlay fills content_layout and starts hidden.
        flContainer.addView(customLoadingView);
        customLoadingView.setVisibility(View.GONE);


        //开始直播
        View btnStartLive = view.findViewById(R.id.tb_start_live);
        btnStartLive.setOnClickListener(this);
        titleBarBottom = (RelativeLayout) view.findViewById(R.id.rl_title_bg_bottom);
        ViewUtils.setBottomTitleBarStyle(titleBarBottom); //设置title控件的background,textColor
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // listAdapter is only created later in onViewCreated, so an early pull does
                // nothing until it exists.
                if (listAdapter != null) {
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.showToast(context, R.string.live_loading_error);
                        pullToRefreshListView.onRefreshComplete();
                    } else {
                        // Without a connection the refresh spinner is stopped at once; otherwise
                        // it stays up until a callback calls onRefreshComplete.
                        requestData(150002, null);
                    }
                }
            }
        });
        //设置初始状态和刷新后状态
        pullToRefreshListView.initRefreshState();
        // Image loading pauses while the list scrolls or flings, and scroll events are passed on
        // to this fragment's onScroll and onScrollStateChanged.
        pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                          long arg3) {
                // The tap is dropped within two seconds of the last accepted tap or when
                // relPosition is zero or less. A position past the adapter count starts a refresh
                // only after paging has ended. Any other tap opens the item at the position minus
                // the list view's own header count.
                int relPosition = position - headerCount;
                //防止用户快速点击
                if (isRapidClick() || relPosition <= 0) {
                    return;
                }
                // 当前页数的总条数，如果传回来的真实数据全部是求和方式计算出来的，包括广告那种，还是 判断(curpos > position)继续加载
                if (relPosition > listAdapter.getCount()) {
                    // 更多
                    if (loadMoreFlag == 1) {
                        refreshList(true);
                    }
                } else {
                    BaseDelegatedMod mod = (BaseDelegatedMod) listAdapter.getItems().get
                            (position -
                                    pullToRefreshListView.getRefreshableView()
                                    .getHeaderViewsCount());
                    LiveNavigator.open(context, mod);

                }
            }
        });

        // banner切换页面的事件监听
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageSelected(int position) {
                // 如果 广告List是空 或者 广告List的长度是0 直接返回，不更新Indicators
                if (rollImgList == null || rollImgList.size() == 0) {
                    return;
                }
                // Cycling pager positions can run past the item count, so they are reduced modulo
                // the count; for example position 7 with 3 banners selects indicator 1.
                int realPos = position % rollImgList.size();
                updateIndicators(realPos);
            }

            @Override
            public final void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public final void onPageScrollStateChanged(int arg0) {
            }
        });
        // 注册点击事件
        if (bannerAdapter != null) {
            bannerAdapter.setOnItemClickListener(this);
        }
        // The loading view stays up until the first response succeeds; with no network it switches
        // straight to the error view.
        loadingView.showLoading();
        loadingView.setClickRefreshListener(this);
        listAdapter = new LiveListAdapter(context, new ArrayList<BaseDelegatedMod>());
        pullToRefreshListView.setAdapter(listAdapter);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loadingView.showNetError();
        } else {
            requestData(150001, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerPager != null) {
            // Banner auto-scroll runs only while the fragment is resumed, and onPause stops it.
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The callbacks switch on the same codes passed as pull_type. sortInfo is null for the first
     * load and for refreshes, and holds the last item's sort data for a page load.
     */
    public final void requestData(final int pull_type, final JsonObject sortInfo) {
        // 请求接口
        LiveListRequest request = new LiveListRequest(pull_type, this);
        request.setSortInfo(sortInfo);
        LiveApiClient.getInstance().sendRequest(context, request);
    }

    /**
     * Returns true if less than 2000 ms have passed since the last accepted click. Rejected clicks
     * do not move the window: with clicks at 0, 1500 and 2100 ms, only the one at 1500 ms is
     * rejected.
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 2000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * isRefresh is not read; the call only shows the pull-to-refresh state.
     */
    public final void refreshList(boolean isRefresh) {
        pullToRefreshListView.setRefreshing();
    }

    private void updateIndicators(int arg0) {
        // Null slots are skipped, because the array holds real views only when there are two or
        // more banners; the selected index gets banner_indication_unfocus and every other index
        // gets banner_indication_focus.
        for (int i = 0; indicatorViews.length > 0 && i < indicatorViews.length; i++) {
            if (indicatorViews[i] == null) {
                continue;
            }
            if (i == arg0) {
                indicatorViews[i].setBackgroundResource(R.drawable.banner_indication_unfocus);
            } else {
                indicatorViews[i].setBackgroundResource(R.drawable.banner_indication_focus);
            }
        }
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        LiveValueBean httpData = (LiveValueBean) request.getData();
        // hasMore is stored before dispatching, because getListDataSuccess reads it to decide
        // whether to drop the load-more footer.
        hasMore = httpData.isHasMore();
        int id = request.getRequestId();
        getListDataSuccess(id, httpData);
    }

    @Override
    public void onHttpError(HttpResponse request) {
        int id = request.getRequestId();
        // Every failure hides the overlay and allows paging again, whatever the request code.
        customLoadingView.setVisibility(View.GONE);
        canLoadMore = true;
        switch (id) {
            case 150001:
                // With no network, a failed first load shows the error page and returns; with a
                // network, it falls through to the empty-list check below.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    loadingView.showNetError();
                    pullToRefreshListView.onRefreshComplete();
                    return;
                }
                break;
            case 150002:
                pullToRefreshListView.onRefreshComplete();
                break;
            case 150003:
                // With no network, a failed page load only drops the footer, which also sets
                // loadMoreFlag so that a tap past the end triggers a refresh.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    removeLoadMoreFooter();
                    return;
                }
                break;
        }
        // The error view replaces the list only when nothing has been loaded, so a failed refresh
        // keeps the rows already shown.
        if (listAdapter.getCount() == 0) {
            loadingView.showNetError();
        }
    }

    public void getListDataSuccess(int id, LiveValueBean httpData) {
        List bannerItems = httpData.getRollImgList();
        List<BaseDelegatedMod> baseModeles = httpData.getLiveList();
        switch (id) {
            case 150001: // 首页
            case 150002: // 下拉刷新
                // A first load and a refresh both replace the whole list; when the server reports
                // no more pages, the footer is removed.
                pullToRefreshListView.onRefreshComplete();
                if (!hasMore) {
                    removeLoadMoreFooter();
                }
                //轮播图数据
                if (bannerItems == null || bannerItems.size() == 0) {
                    // An empty banner list detaches the header and decrements headerCount, so item
                    // positions shift back by one.
                    if (headerAdded) {
                        listView.removeHeaderView(headerLayout);
                        headerCount--;
                        headerAdded = false;
                    }
                } else {
                    if (!headerAdded) {
                        listView.addHeaderView(headerLayout);
                        headerCount++;
                        headerAdded = true;
                    }
                    rollImgList = bannerItems;
                    bannerAdapter.setItems(rollImgList);
                    bannerPager.setAdapter(bannerAdapter);
                    if (null != rollImgList && rollImgList.size() > 0) {
                        // The pager cycles through the banners every 4000 ms.
                        bannerPager.startAutoScroll(4000);
                        bannerPager.setInterval(4000L);
                        bannerPager.setCycle(true);
                        if (rollImgList != null && rollImgList.size() > 0) {
                            //遍历轮播图所在的indicator
                            indicatorViews = new ImageView[rollImgList.size()];
                            bannerIndicatorLayout.removeAllViews();
                            // Indicator dots are built only for two or more banners; with one
                            // banner the array keeps a single null slot, which updateIndicators
                            // skips.
                            if (indicatorViews.length > 1) {
                                for (int i = 0; i < indicatorViews.length; i++) {
                                    ImageView imgView = new ImageView(getActivity());
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                            (DisplayUtils.dip2px(getActivity
                                                    (), 20), DisplayUtils
                                                    .dip2px(getActivity(), 3));
                                    layoutParams.leftMargin = 10;
                                    indicatorViews[i] = imgView;
                                    imgView.setLayoutParams(layoutParams);
                                    bannerIndicatorLayout.addView(imgView);
                                }
                            }
                        }
                        updateIndicators(0);
                    }
                }

                // A null list from the server clears the adapter instead of keeping old rows.
                if (baseModeles == null) {
                    baseModeles = new ArrayList<BaseDelegatedMod>();
                }
                listAdapter.setItems(baseModeles);
                loadingView.hideLoading();
                break;
            case 150003: // 更多
                if (!hasMore) {
                    removeLoadMoreFooter();
                }
                // For page loads, a null list from the server adds nothing.
                if (baseModeles != null && baseModeles.size() > 0) {
                    listAdapter.addItems(baseModeles);
                }
                break;
        }
        // This runs for both branches, and re-enabling canLoadMore here ends the page request
        // started in onScrollStateChanged.
        listAdapter.notifyDataSetChanged();
        canLoadMore = true;
    }

    private void removeLoadMoreFooter() {
        // Marks paging as ended whether or not a footer is present, and removes the footer only if
        // the list has one.
        loadMoreFlag = 1;
        if (pullToRefreshListView != null) {
            ListView lv = pullToRefreshListView.getRefreshableView();
            if (lv.getFooterViewsCount() > 0) {
                lv.removeFooterView(footerView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clickRefresh() {
        // Also called by the tab fragment, so a retry from the error view or a tab re-tap runs the
        // same path as a pull-to-refresh.
        requestData(150002, null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listAdapter != null) {
            int itemsLastIndex = listAdapter.getCount();
            if (itemsLastIndex < 0) {
                return;
            }
            // A page load starts only when scrolling stops with the last visible position at or
            // past the adapter count, no page request is pending, the server reported more data
            // and the list is not empty. For example, with 20 items it fires once lastVisibleIndex
            // reaches 20.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisibleIndex >= itemsLastIndex && canLoadMore && hasMore
                    && listAdapter.getCount() > 0) {

                canLoadMore = false;
                loadMoreFlag = 0;
                // The footer is attached before setLoading, so the spinner is visible while the
                // request runs.
                if (pullToRefreshListView.getRefreshableView().getFooterViewsCount() == 0) {
                    pullToRefreshListView.getRefreshableView().addFooterView(footerView);
                }

                if (pullToRefreshListView != null) {
                    footerView.setLoading();
                    footerView.setVisibility(View.VISIBLE);
                    ListView lv = pullToRefreshListView.getRefreshableView();
                    if (lv.getFooterViewsCount() == 0) {
                        lv.addFooterView(footerView);
                    }
                }


                // The last item's sort info is the cursor for the next page; an item that is none
                // of the listed subtypes sends a null cursor.
                List models = listAdapter.getItems();
                JsonObject sortInfo = null;
                if (models != null && models.size() > 0) {
                    BaseDelegatedMod mod = (BaseDelegatedMod) models.get(models.size() - 1);

                    if (mod instanceof LiveListInfo) {//直播间
                        LiveListInfo m = (LiveListInfo) mod;
                        sortInfo = m.getSortInfo();
                    } else if (mod instanceof LiveStatInfo) {//战报
                        LiveStatInfo m = (LiveStatInfo) mod;
                        sortInfo = m.getSortInfo();
                    } else if (mod instanceof LiveSeries) {//系列
                        LiveSeries m = (LiveSeries) mod;
                        sortInfo = m.getSortInfo();
                    } else if (mod instanceof ForecastInfo) {//预告
                        ForecastInfo m = (ForecastInfo) mod;
                        sortInfo = m.getSortInfo();
                    } else if (mod instanceof LiveDoubleInfo) {//特别节目
                        LiveDoubleInfo m = (LiveDoubleInfo) mod;
                        sortInfo = m.getSortInfo();
                    }
                }

                requestData(150003, sortInfo);
            }
        }
    }

    // 根据列表滚动距离显示或隐藏底部标题栏
    @Override
    public void onScroll(AbsListView view, int visibleFirstIndex, int visibleCount,
                         int totalCount) {
        // Rows are measured as they appear, so the estimated distance is built from heights cached
        // during earlier scrolling. For example, with cached heights 200 and 100 for positions 0
        // and 1 and a first visible row at top -30, the distance is 330.
        lastVisibleIndex = visibleFirstIndex + visibleCount;
        firstVisiblePosition = visibleFirstIndex;
        View itemView = view.getChildAt(0);
        if (itemView == null) {
            return;
        }

        ItemBounds firstBounds = (ItemBounds) childBounds.get(visibleFirstIndex);

        if (firstBounds == null) {
            firstBounds = new ItemBounds();
        }
        firstBounds.height = itemView.getHeight();
        firstBounds.top = itemView.getTop();
        childBounds.append(visibleFirstIndex, firstBounds);

        int distanceY = 0;
        for (int i = 0; i < firstVisiblePosition; i++) {
            Object obj = childBounds.get(i);
            // Positions that have never been measured add zero height.
            ItemBounds b = obj == null ? new ItemBounds() : (ItemBounds) obj;
            distanceY += b.height;
        }

        Object oblTop = childBounds.get(firstVisiblePosition);
        ItemBounds t = oblTop == null ? new ItemBounds() : (ItemBounds) oblTop;
        distanceY -= t.top;
        // Past 250 pixels the title bar hides, and at or below 250 it returns; headerHidden makes
        // each animation run only once per crossing.
        if (distanceY > 250) {
            if (!headerHidden) {
                animateHeader(true);
                headerHidden = true;

            }
        } else {
            if (headerHidden) {
                animateHeader(false);
                headerHidden = false;
            }
        }

    }

    private void animateHeader(boolean b) {
        if (b) {
            // The offset is 26 passed through dip2px twice. setFillAfter keeps the bar at its
            // final offset after the 300 ms slide ends.
            headerAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtils.dip2px(context,
                    DisplayUtils.dip2px(context, 26)));
        } else {
            headerAnimation = new TranslateAnimation(0, 0, -DisplayUtils.dip2px(context, DisplayUtils
                    .dip2px(context, 26)), 0);
        }
        headerAnimation.setDuration(300);
        headerAnimation.setFillAfter(true);
        headerAnimation.setInterpolator(new AccelerateInterpolator());
        titleBarBottom.startAnimation(headerAnimation);

    }

    /**
     * Last measured height and top of one list row, stored per position in childBounds.
     */
    final class ItemBounds {
        int height = 0;
        int top = 0;
    }

    /**
     * 轮播图点击条目事件
     */
    @Override
    public final void onItemClick(RollImgList item, int position) {
        // Null banner items are ignored; any other item opens through the same navigator as the
        // list rows.
        if (item != null) {
            LiveNavigator.open(context, item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_start_live:
                // When LiveSdk.isNetworkReady is true, the publish screen opens with the user's
                // avatar; otherwise the login screen opens.
                if (LiveSdk.isNetworkReady()) {
                    PublishLiveActivity.invoke(context, MySelfInfo.getInstance().getAvatar());
                } else { //未登录
                    LiveSessionHelper.openLogin(context);
                }
                break;
        }
    }
}
