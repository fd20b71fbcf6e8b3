/*
 * Shows a pull-to-refresh news list for one channel, which onViewCreated fixes to the "headline"
 * category. For categories that isCacheable accepts, the list starts from rows cached in
 * HomeCacheDb; for other categories it starts from a first-page server request. Pulling down,
 * tapping the footer or a divider row, and scrolling to the end all go through requestList, and
 * every reply comes back to onHttpResponse or onHttpError. Those callbacks drop replies meant for
 * a channel no longer shown, save fresh rows to the cache, merge them into the adapter and restore
 * read marks. The flags refreshBusy, refreshing, canLoadMore, loadingMore and hasMore are shared
 * across these paths and keep overlapping requests apart. loadChannel must run after onCreateView,
 * because it uses the list, tip and root views built there.
 */
package com.veldania.priritor.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.db.homepage.HomeItem;
import com.veldania.priritor.db.homepage.HomeReadState;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.net.NetworkChecker;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.Countdown;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.utils.InvokeDispatcher;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import homedb.HomeCacheDb;
import app.util2.AppUtils;
import homelist.HomeListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own scroll listener, retry-click listener for the loading view, and HTTP callback,
 * so requestList hands `this` to every request it sends.
 */
@SuppressLint("NewApi") public class HeadlineFragment extends BaseTabFragment implements AbsListView.OnScrollListener,
        LoadingHelper.ClickRefreshListener, HttpCallback
{

    /**
     * Read from the "showBack" argument; when false, onCreateView hides the back button.
     */
    private boolean showBack;
    /**
     * When true, onViewCreated calls refreshIfStale(false) as soon as the channel is loaded.
     */
    private boolean needLoad;
    /**
     * Receiver for the logout, reload and delete broadcasts. loadChannel unregisters the previous
     * receiver before registering a new one, and onDestroy unregisters it, so at most one is
     * registered at a time.
     */
    private BroadcastReceiver networkReceiver;

    // cache
    HomeCacheDb homeDb;

    // widgets
    View rootView;
    /**
     * Stays hidden (GONE) until the adapter holds rows; onHttpResponse and the handler make it
     * visible.
     */
    PullToRefreshListView refreshListView;
    protected TextView recommendTipView;
    private TextView titleView;
    protected ImageLoader dataSettings;
    /**
     * Switches the loading area between its loading, content, empty and error states; its retry
     * click comes back to clickRefresh.
     */
    protected LoadingHelper loadingHelper;
    /**
     * Footer added under the list; its state is mirrored in footerState.
     */
    private CFootView footerView;

    /**
     * Channel being shown; loadChannel copies its id and category into categoryId and category,
     * and every request and cache key uses those copies.
     */
    HomeBallBean currentChannel;

    // list and listener
    LiveStarListAdapter adapter;
    /**
     * Records item clicks; it is bound to the adapter and ListView in loadChannel, and the adapter
     * holds a reference back to it.
     */
    ListManager listManager;
    /**
     * Static map, so it is shared by every instance and outlives the fragment. The key is category
     * + categoryId joined with no separator (e.g. "headline" and 7 give "headline7"), and the
     * value is System.currentTimeMillis() as a string, written on each online pull and read by the
     * update-time label.
     */
    static Map<String, String> lastRefreshTimes = new HashMap<String, String>();
    /**
     * True from the start of loadChannel until the cached first page has been delivered.
     */
    protected boolean initialLoading;

    /**
     * 0 while loading, 1 at the end, 2 after an error; a tap on the footer asks for a refresh only
     * in state 1.
     */
    int footerState;
    /**
     * Server's "more pages" flag; scrolling to the end sends a load-more request only while it is
     * true.
     */
    boolean hasMore;

    // http
    private HttpClient requestManager;

    /**
     * While true, both HTTP callbacks only stop the refresh spinner and return; loadChannel sets
     * it back to false.
     */
    protected boolean loadCancelled;

    // last visible index
    int lastVisibleIndex = 0;

    /**
     * True only while a cached load-more page is being read; the 1004 branch also takes the cache
     * path while it is set.
     */
    private boolean loadingMore;
    /**
     * Cleared right before a load-more request is sent and set again when its result or error
     * arrives, so one scroll to the end sends only one request.
     */
    boolean canLoadMore;

    // refresh
    protected Countdown autoLoadHelper;
    /**
     * Set when a pull-down request is sent; it blocks a second pull request until the load-more
     * listener or a reply for another channel clears it.
     */
    boolean refreshing;
    /**
     * True while a refresh is in flight or its tip is still on screen. refreshIfStale does nothing
     * while it is set; resetState and the reply and error paths clear it.
     */
    boolean refreshBusy;
    private OrderCacheUtil orderCache = OrderCacheUtil.getInstance();
    private String wifiFlag;
    private String networkFlag;
    /**
     * Slides the tip 35dp upward; when it ends, the state is reset.
     */
    protected Animation tipHideAnimation;
    private Animation tipShowAnimation;
    /**
     * Number of tip displays still waiting to be hidden. It goes up when a tip is shown and down
     * when the hide ends or the load is cancelled, and the load-more listener re-enables pulling
     * only when it is at most 0.
     */
    protected int tipCount;
    /**
     * The channel's srpId, or its numeric id as a string when srpId is null.
     */
    private String srpId;
    long categoryId;
    String category;

    /**
     * Defaults are a visible back button and no immediate load; onCreate replaces both when
     * arguments are supplied.
     */
    public HeadlineFragment()
    {
        showBack = true;
        needLoad = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // wifiFlag is "0" on wifi and "1" otherwise. networkFlag is "1" when connected. Read here,
        // once the fragment has a context.
        wifiFlag = OrderCacheUtil.isWifi(getContext()) ? "0" : "1";
        networkFlag = NetworkChecker.isConnected(getContext()) ? "1" : "0";
        // Bundle.getBoolean returns false for a missing key, so a Bundle without "showBack" hides
        // the back button.
        if (getArguments() != null)
        {
            showBack = getArguments().getBoolean("showBack");
            needLoad = getArguments().getBoolean("needLoad");
        }
    }

    /**
     * Builds the views and wires every list listener; data loading itself starts later, from
     * onViewCreated through loadChannel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        View view = inflater.inflate(R.layout.ydy_headline_fragment, null);
        rootView = view;
        // HttpClient singleton, used both to send requests and to check whether the network is
        // available.
        requestManager = HttpClient.getInstance();

        homeDb = HomeCacheDb.getInstance();

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_list);
        // The list stays hidden behind the loading indicator until content arrives.
        refreshListView.setVisibility(View.GONE);
        loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        loadingHelper.setClickRefreshListener(this);
        loadingHelper.showLoading();
        titleView = (TextView)view.findViewById(R.id.activity_bar_title);
        // Fixed default title; setTitle can change it later.
        titleView.setText("推荐");
        ViewUtils.applyTitleBarStyle((RelativeLayout) view.findViewById(R.id.titlebar_tab_ac));
        ViewUtils.applyTitleStyle(titleView);
        ImageButton button = (ImageButton) view.findViewById(R.id.goBack);
        // Only the back button's visibility is set here; no click handler is attached to it in
        // this class.
        if(!showBack)
            button.setVisibility(View.GONE);
        // The title bar's search opens the search screen of the app's search module.
        view.findViewById(R.id.headline_search).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SearchAllActivity.invoke(getActivity(), getString(R.string.search_module_uuid));
            }
        });

        recommendTipView = (TextView) view.findViewById(R.id.homepage_recommend);
        // Both tip animations move 35dp, converted to pixels, between above the top edge and the
        // resting position, and each lasts 500 ms.
        tipShowAnimation = new TranslateAnimation(0, 0, -DisplayUtils.dpToPx(getContext(), 35), 0);
        tipHideAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtils.dpToPx(getContext(), 35));
        tipHideAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The reset is posted instead of run inline, so it happens on a later turn of the
                // message loop, after this animation callback returns. resetState then sets
                // tipCount to 0, clears refreshBusy and re-enables pulling.
                recommendTipView.clearAnimation();
                recommendTipView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tipCount--;
                        resetState();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        tipHideAnimation.setDuration(500);
        tipShowAnimation.setDuration(500);
        tipShowAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Ends the show animation only; the tip stays visible until the delayed hide or
                // resetState removes it.
                recommendTipView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        // List positions include the pull-to-refresh header, so row i of the adapter is at
        // position i + 1. With 10 rows, positions 1 to 10 are rows and 11 is the footer, which the
        // position > count test catches.
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position 0 is the pull-to-refresh header
                if (position != 0)
                {
                    // A footer in the end state acts as a "refresh" button for the user.
                    if (position > adapter.getCount())
                    {
                        if (footerState == 1)
                            refreshIfStale(true);
                    } else
                    {
                        BaseListData item = (BaseListData) parent.getItemAtPosition(position);
                        // View type 61 is the divider row that onHttpResponse appends after a
                        // recommend refresh; tapping it asks for a user refresh instead of opening
                        // anything.
                        if (item.getViewType() == 61)
                        {
                            refreshIfStale(true);
                        } else
                        {
                            // Marks the row read in memory now; the markClicked write below stores
                            // the click so that later applyReadState calls can mark it again.
                            item.setHasRead(true); // 自己控制已读
                            // Attaches the channel name to the invoke before the click is logged
                            // and dispatched.
                            item.getInvoke().setChan(currentChannel.getSy_channel());
                            listManager.recordClick(item);// 记录点击日志

                            String userId = AccountManager.getInstance().getUserId();
                            // Only logged-in users get a stored click. The write runs on a new
                            // thread; categoryId and category are read when that thread runs, not
                            // when the click happens.
                            if (userId != null)
                            {
                                final String userIdFinal = userId;
                                final String itemId = item.getId() + "";
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        homeDb.markClicked(userIdFinal, categoryId + "", category, itemId);
                                    }
                                }).start();
                            }

                            // Redraws so the read style shows, then sends the analytics event and
                            // opens the item's target.
                            adapter.notifyDataSetChanged();
                            MobclickAgent.onEvent(HeadlineFragment.this.getContext(), "home_item_click");
                            InvokeDispatcher.dispatch(getActivity(), item.getInvoke());
                        }
                    }
                }
            }
        });

        // init footer
        footerView = (CFootView) getActivity().getLayoutInflater().inflate(
                R.layout.list_refresh_footer, null);
        // Sets footerState to 1 before the footer is attached to the ListView.
        footerView.initView();
        showFooterEnd();
        ((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
        // Scroll callbacks feed lastVisibleIndex and trigger load-more.
        refreshListView.setOnScrollListener(this);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // The auto-refresh flag is set on the list manager even when no adapter exists
                // yet.
                listManager.setAutoRefresh(true);
                if (adapter == null)
                    return;

                // Resets the scroll mark so a stale value cannot trigger load-more during the
                // refresh.
                lastVisibleIndex = 0;
                refreshBusy = true;
                // Offline: shows a toast, releases the busy flag and stops the spinner without
                // sending anything.
                if (!requestManager.isNetworkAvailable(getContext()))
                {
                    CircleToast.show(getContext(), R.string.cricle_manage_networkerror);
                    refreshBusy = false;
                    refreshListView.onRefreshComplete();
                } else if (!refreshing)
                {
                    // Disables pulling until the load-more listener or resetState re-enables it,
                    // so a second pull cannot start while this one runs.
                    refreshListView.setPullEnabled(false);
                    refreshing = true;
                    // Cursor for the request is the first non-pinned row's id (see getLastItemId);
                    // the refresh time is recorded before the request is sent.
                    String index = getLastItemId();
                    String key = category + categoryId;
                    long currentTimeMillis = System.currentTimeMillis();
                    lastRefreshTimes.put(key, currentTimeMillis + "");
                    requestList(1003, "0", index, true);
                }
            }
        });

        refreshListView.setOnUpdateTimeListener(new PullToRefreshBase.OnUpdateTimeListener()
        {
            @Override
            public void onUpdateTime()
            {
                if (adapter == null)
                    return;

                String key = category + categoryId;
                // With no recorded refresh for this key, an empty string goes to
                // ObjectUtils.formatTime.
                String lastRefreshed = "";
                if (lastRefreshTimes.containsKey(key))
                    lastRefreshed = lastRefreshTimes.get(key);

                // format time
                String s = ObjectUtils.formatTime(lastRefreshed);
                refreshListView.setLastUpdatedLabel(s);
            }
        });

        refreshListView.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Pulling is re-enabled only when no tip is still waiting to hide.
                if (tipCount <= 0)
                {
                    refreshListView.setPullEnabled(true);
                }
                listManager.setAutoRefresh(false);
                // Besides a reply for another channel, this is the place that clears refreshing,
                // which lets a later pull send a request.
                refreshing = false;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        dataSettings = ImageLoader.getInstance();
        rootView = view;
        // Builds a fixed channel bean for category "headline" in code and loads it; no id is set
        // on the bean here.
        HomeBallBean homeBallBean = new HomeBallBean();
        homeBallBean.setCategory("headline");
        homeBallBean.setTitle("我的头条");
        homeBallBean.setIsStop(0);
        homeBallBean.setLastFixed(0);
        homeBallBean.setSy_channel("我的头条");
        homeBallBean.setImage("http://images.example/headline/icon.png");
        loadChannel(homeBallBean);
        if(needLoad)
        {
            // Passing false means the refresh also needs IntentUtils.isStale to accept the channel
            // tag.
            refreshIfStale(false);
        }
    }

    /**
     * Switches the fragment to a channel. It resets scroll and tip state, builds a new Countdown,
     * adapter and ListManager, then fills the list from cache or the server, and finally
     * re-registers the broadcast receiver. It needs the views from onCreateView, and the receiver
     * below calls it again to reload the same channel.
     */
    public void loadChannel(HomeBallBean bean)
    {
        currentChannel = bean;
        // Example: when srpId is null and the id is 12, srpId becomes "12".
        srpId = currentChannel.getSrpId() != null ? currentChannel.getSrpId() : (currentChannel.getId() + "");
        categoryId = currentChannel.getId();
        category = currentChannel.getCategory();
        loadCancelled = false;

        refreshListView.scrollTo(0, 0);
        tipCount = 0;
        // Clears refreshBusy and any pending tip left from the previous channel.
        resetState();

        ListView view = refreshListView.getRefreshableView();
        ((ListView) refreshListView.getRefreshableView()).setDivider(getResources().getDrawable(
                R.drawable.listview_divider));
        view.setDividerHeight(1);

        // The Countdown starts at 2. The cached first-page load and refreshIfStale each call
        // decrement, and the non-cacheable branch sets the count to 0. Its callback either starts
        // the pull-to-refresh state on a non-empty list, or shows loading and sends a pull-down
        // request directly.
        autoLoadHelper = new Countdown(2, new Countdown.Callback()
        {
            public void onFinish()
            {
                // adapter is replaced below, so this callback uses whichever adapter exists when
                // it runs.
                if (refreshListView != null && adapter.getCount() > 0)
                {
                    // show content
                    loadingHelper.showContent();
                    refreshListView.setRefreshing();
                } else
                {
                    loadingHelper.showLoading();
                    refreshBusy = true;
                    requestList(1003, "0", getLastItemId(), true);
                }
            }
        });

        // Each channel load starts with a new, empty adapter, so rows from the previous load are
        // dropped.
        adapter = new LiveStarListAdapter(getContext(), null);

        listManager = new ListManager(getActivity());
        listManager.bind(adapter, ((ListView) refreshListView.getRefreshableView()));
        listManager.setCategory(category);
        listManager.setTitle(currentChannel.getTitle());
        adapter.setListManager(listManager);

        refreshListView.setAdapter(adapter);

        initialLoading = true;

        // Non-cacheable categories skip the cache: the count goes to 0, the first page (type 1002,
        // sent as request 150001) is requested, and load-more is allowed right away.
        if (!isCacheable(category))
        {
            autoLoadHelper.setCount(0);
            // request top and focus
            requestList(1002, "0", "0", false);
            canLoadMore = true;
            loadingMore = false;
            hasMore = true;
            showFooterEnd();
        } else
        {
            // Long.MAX_VALUE as a string is the cursor for the first cached page, read by
            // LocalLoadTask on a background task.
            loadLocal("9223372036854775807", new ResultCallback<List<BaseListData>>()
            {
                @Override
                public void onResult(List<BaseListData> result)
                {
                    // A null result, which loadFromDb returns when the database query throws, is
                    // treated like an empty cache and keeps the loading view.
                    if ((result == null ? 0 : result.size()) == 0)
                    {
                        if (loadingHelper != null) loadingHelper.showLoading();
                    } else
                    {
                        showFooterEnd();
                        hasMore = true;
                        canLoadMore = true;
                        // Cached rows show the user's read marks too, as network rows do.
                        applyReadState(result);
                        adapter.setItems(result);
                        adapter.notifyDataSetChanged();
                        // The handler makes the list visible and switches the loading area to its
                        // content state.
                        handler.sendEmptyMessage(0);
                    }
                    // Counts down whether or not the cache held rows, so the cache step always
                    // consumes one of the two counts.
                    autoLoadHelper.decrement();
                    initialLoading = false;
                }
            });
        }
        // Unregistering first keeps a reload from leaving a second receiver registered.
        if (networkReceiver != null)
        {
            getContext().unregisterReceiver(networkReceiver);
        }
        networkReceiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                Log.v(getClass().getName(), "收到广播");
                final String action = intent.getAction();
                if (action.equals("ACTION_LOGOUT_TO_HOME"))
                {
                    // Logout and the SDK action both rebuild the channel from scratch, try a
                    // non-user refresh, and clear IntentUtils.
                    loadChannel(currentChannel);
                    refreshIfStale(false);
                    IntentUtils.clear();
                } else if (action.equals("com.zensarix.sdk.action.priritor"))
                {
                    loadChannel(currentChannel);
                    refreshIfStale(false);
                    IntentUtils.clear();
                } else if (action.equals("HOME_LIST_DELETE"))
                {
                    {
                        // Deletion applies only to the recommend and headline categories. The
                        // "time" extra is parsed as a row id; if it is missing or not a number,
                        // the id stays 0. Only the first row with a matching id is removed, e.g.
                        // "1500" removes the first row whose id is 1500.
                        final String time = intent.getStringExtra("time");
                        if (adapter == null
                                || !(category.equals(HomeBallBean.RECOMMEND) || category
                                        .equals(HomeBallBean.HEADLINE)))
                            return;

                        long id = 0;
                        try
                        {
                            id = Long.valueOf(time);
                        } catch (Exception e)
                        {
                        }

                        List<BaseListData> datas = adapter.getItems();
                        BaseListData del = null;
                        for (BaseListData d : datas)
                        {
                            if (d.getId() == id)
                            {
                                del = d;
                                break;
                            }
                        }
                        if (del != null)
                            adapter.removeItem(del);

                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Registered on the fragment's context for the three actions handled in onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("HOME_LIST_DELETE");
        filter.addAction("ACTION_LOGOUT_TO_HOME");
        filter.addAction("com.zensarix.sdk.action.priritor");
        getContext().registerReceiver(networkReceiver, filter);
    }

    /**
     * Returns the id of the first row that is not a local pinned row, i.e. the row nearest the
     * top. Example: [pinned, 88, 87] gives "88". A null or empty list gives "0"; a list of only
     * pinned rows gives "".
     */
    public String getLastItemId()
    {
        String index = "";
        List<BaseListData> datas = adapter.getItems();
        if (datas == null)
        {
            index = "0";
        } else if (datas.size() == 0)
        {
            index = "0";
        } else
        {
            for (BaseListData data : datas)
            {
                // 跳过置顶的
                if (!data.isLocalTop())
                {
                    index = data.getId() + "";
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Maps pull types to request ids: 1002 (first page) to 150001, 1003 (pull down) to 150002,
     * 1004 (load more) to 150003. Each HomeListRequest carries "type" and "id" extras, which the
     * callbacks compare with the current channel to drop stale replies.
     */
    private void requestList(int _pullType, String lastID, String indexID, boolean refresh)
    {
        String channel = category;
        switch (_pullType)
        {
            case 1002:
            {
                // The first page sends an empty lastID; only indexID serves as a cursor.
                HomeListRequest homeListReq = new HomeListRequest(150001, this);
                homeListReq.setQuery(channel, currentChannel.getKeyword(), srpId, "", indexID,
                        currentChannel.getInvokeType());
                homeListReq.putExtra("type", category);
                homeListReq.putExtra("id", categoryId);
                homeListReq.setRefresh(refresh);
                requestManager.send(homeListReq);
                break;
            }
            case 1003:
            {
                // A pull-down cancels the cache-load-more mark, so a later load-more can go to the
                // network again.
                loadingMore = false;
                if (category.equals("headline"))
                    MobclickAgent.onEvent(HeadlineFragment.this.getContext(), "home_headline_pull_down_click");
                else
                    MobclickAgent.onEvent(HeadlineFragment.this.getContext(), "home_pull_down_click");

                // Non-cacheable categories always ask from index "0".
                if (!isCacheable(category))
                    indexID = "0";
                // use paged

                if (category.equals("masternews") && !AppUtils.isCustomEdition())
                {
                    // The "masternews" category outside the custom edition goes through
                    // HttpClient.sendPaged instead of a HomeListRequest.
                    requestManager.sendPaged(150002, category,
                            categoryId, lastID, refresh, this, indexID);
                } else
                {
                    HomeListRequest homeListReq = new HomeListRequest(150002, this);
                    homeListReq.setQuery(channel, currentChannel.getKeyword(), srpId, lastID, indexID,
                            currentChannel.getInvokeType());
                    homeListReq.putExtra("type", category);
                    homeListReq.putExtra("id", categoryId);
                    homeListReq.setRefresh(refresh);
                    requestManager.send(homeListReq);
                }
                break;
            }
            case 1004:
            {
                // Load-more reads from the cache when the network is down or a cached read is
                // already marked. For a non-cacheable category that case shows the footer error
                // and re-allows load-more, because no cache exists.
                if (!requestManager.isNetworkAvailable(getContext()) || loadingMore)
                {
                    if (!isCacheable(category))
                    {
                        canLoadMore = true;
                        showFooterError();
                        break;
                    }
                    // Stays set while the cached page is read and is cleared in the callback.
                    loadingMore = true;

                    showFooterLoading();

                    // lastID is the id of the last row in the list, passed as the cache cursor
                    // with a page size of 20.
                    loadLocal(lastID, new ResultCallback<List<BaseListData>>()
                    {

                        @Override
                        public void onResult(List<BaseListData> result)
                        {
                            // A failed read (null) counts as no cached rows, as on the first load.
                            if (result == null || result.size() == 0)
                                showFooterEnd();
                            else
                            {
                                applyReadState(result);
                                adapter.appendItems(result);
                                adapter.notifyDataSetChanged();
                            }
                            // Both flags are restored even when the read yields nothing, so
                            // scrolling can try again.
                            loadingMore = false;
                            canLoadMore = true;
                        }
                    });
                } else
                {
                    // Online path: shows the footer spinner, sends the analytics event, then
                    // requests page 150003 from lastID.
                    showFooterLoading();
                    if (category.equals("headline"))
                        MobclickAgent.onEvent(HeadlineFragment.this.getContext(), "home_headline_pull_up_click");
                    else
                        MobclickAgent.onEvent(HeadlineFragment.this.getContext(), "home_pull_up_click");

                    if (category.equals("masternews") && !AppUtils.isCustomEdition())
                    {
                        requestManager.sendPaged(150003,
                                category, categoryId, lastID, refresh, this, indexID);
                    } else
                    {
                        HomeListRequest homeListReq = new HomeListRequest(150003, this);
                        homeListReq.setQuery(channel, currentChannel.getKeyword(), srpId, lastID, indexID,
                                currentChannel.getInvokeType());
                        homeListReq.putExtra("type", category);
                        homeListReq.putExtra("id", categoryId);
                        homeListReq.setRefresh(refresh);
                        requestManager.send(homeListReq);
                    }
                }
                break;
            }
        }

    }

    /**
     * Sets state 0 and re-attaches the footer if the ListView has none, before showing its
     * spinner.
     */
    private void showFooterLoading()
    {
        footerState = 0;
        if (refreshListView != null)
        {
            footerView.showLoading();
            footerView.setVisibility(View.VISIBLE);
            ListView view = (ListView) refreshListView.getRefreshableView();
            if (view.getFooterViewsCount() == 0)
                view.addFooterView(footerView);
        }
    }

    /**
     * Always sets state 1, but changes the footer view only when a footer is attached.
     */
    void showFooterEnd()
    {
        footerState = 1;
        if (refreshListView != null
                && ((ListView) refreshListView.getRefreshableView()).getFooterViewsCount() > 0)
        {
            footerView.setVisibility(View.VISIBLE);
            this.footerView.showEnd();
        }

    }

    private void showFooterError()
    {
        // State 2; like showFooterEnd, the view changes only when a footer is attached.
        footerState = 2;
        if (refreshListView != null
                && ((ListView) refreshListView.getRefreshableView()).getFooterViewsCount() > 0)
        {
            footerView.setVisibility(View.VISIBLE);
            this.footerView.showError();
        }

    }

    /**
     *
     * @param isNew
     *            用户行为，由用户日日新而不是系统自动维护
     */
    public void refreshIfStale(boolean isNew)
    {
        HomeBallBean.isEnable(currentChannel.getCategory());
        // Tag has the form category_id, e.g. "headline_7"; it matches the key onHttpResponse
        // passes to IntentUtils.markRefreshed.
        String tag = currentChannel.getCategory() + "_" + currentChannel.getId();
        // A user refresh (isNew) only needs refreshBusy to be false; an automatic one also needs
        // IntentUtils.isStale(tag).
        if (isNew ? (!refreshBusy) : (IntentUtils.isStale(tag) && !refreshBusy))
        {
            refreshBusy = true;
            // With the Countdown at zero and rows in the list, the list enters its pull-to-refresh
            // state; otherwise one count is taken. For a cacheable channel, the cached load and
            // one call here together take the 2 counts.
            if (autoLoadHelper.isZero() && refreshListView != null && adapter.getCount() > 0)
            {
                refreshListView.setRefreshing();
            } else
            {
                autoLoadHelper.decrement();
            }
        }
    }

    /**
     * Returns to idle: clears busy, re-enables pulling, scrolls to the top, hides the tip and
     * stops animations on the tip and the root. It needs the views from onCreateView.
     */
    public void resetState()
    {
        refreshBusy = false;
        refreshListView.setPullEnabled(true);
        refreshListView.scrollTo(0, 0);
        recommendTipView.setVisibility(View.GONE);
        recommendTipView.clearAnimation();
        rootView.clearAnimation();
        tipCount = 0;
    }

    /**
     * Retry from the loading view sends a first-page request from the current first row id.
     */
    @Override
    public void clickRefresh()
    {
        requestList(1002, "0", getLastItemId(), true);
    }

    /**
     * Load-more fires when scrolling stops with lastVisibleIndex at or past the row count while
     * canLoadMore and hasMore are both set. Example: 20 rows, first visible 15, 7 visible gives 22
     * ≥ 20.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (adapter == null)
            return;
        int total = adapter.getCount();
        if (total < 0)
            return;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex >= total
                && canLoadMore)
        {
            List<BaseListData> list = adapter.getItems();
            String lastID = list == null ? "0" : (list.size() == 0 ? "0"
                    : (list.get(list.size() - 1)).getId() + "");
            if (hasMore)
            {
                // canLoadMore is cleared only when a request really goes out, so the reply or
                // error can set it again.
                canLoadMore = false;
                requestList(1004, lastID, "0", true);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Unregister errors are caught and printed so super.onDestroy still runs.
        try
        {
            if (networkReceiver != null)
            {
                getContext().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Counts list positions, which include the header, so it can exceed the adapter's row
        // count.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onHttpStart(RequestInfo _request)
    {
    }

    /**
     * Handles every list reply. A reply for another channel only clears refreshing. Cacheable news
     * rows are saved; then 150001 replaces the list, 150002 merges a refresh and may show a tip,
     * and 150003 appends a page. Finally the list is shown if it has rows, read marks are restored
     * and the adapter is redrawn.
     */
    @Override
    public void onHttpResponse(RequestInfo _request)
    {
        if (loadCancelled)
        {
            refreshListView.onRefreshComplete();
            return;
        }
        int id = _request.getId();
        switch (id)
        {
            case 1002:
            case 1003:
            case 1004:
            case 150001:
            case 150002:
            case 150003:
            {
                // The id and type extras set in requestList identify the channel the request was
                // sent for.
                long thisid = (Long) (_request.getExtra("id"));
                Object type = _request.getExtra("type");
                if (!(thisid == categoryId && category.equals(type)))
                {
                    refreshing = false;
                    return;
                }
                // response[0] : if there is more
                // response[1] : top list
                // response[2] : focus list
                // response[3] : news list
                List<Object> response = (List<Object>) _request.getResponse();
                List<BaseListData> topList = (List<BaseListData>) response.get(1);
                List<BaseListData> focusList = (List<BaseListData>) response.get(2);
                List<BaseListData> data = (List<BaseListData>) response.get(3);
                // status保存最新的
                String status = category + "_" + categoryId + "";
                if (isCacheable(category))
                {
                    // Only the news list (response[3]) is cached, not the top or focus lists;
                    // saveToDb writes nothing when no user is logged in.
                    saveToDb(data);
                }

                switch (id)
                {
                    case 150001:
                    {
                        // show top and focus
                        addItems(topList, focusList, data);
                        // An empty result after a first page shows the empty view instead of the
                        // list.
                        if (adapter.getCount() == 0)
                        {
                            loadingHelper.showEmpty();
                        } else
                        {
                            loadingHelper.showContent();
                        }

                        // When response[0] reports no more pages, load-more is disabled and the
                        // footer shows its end state.
                        if ((Boolean) response.get(0))
                        {
                            canLoadMore = true;
                            loadingMore = false;
                            hasMore = true;
                        } else
                        {
                            canLoadMore = false;
                            showFooterEnd();
                        }
                        refreshBusy = false;
                        break;
                    }
                    case 150002:
                    {
                        // Stops the pull spinner before merging.
                        refreshListView.onRefreshComplete();
                        // This local hasMore shadows the field; the field is set through
                        // this.hasMore.
                        boolean hasMore = (Boolean) response.get(0);
                        // Counted before a divider is appended, so the tip number covers only real
                        // rows.
                        int refreshNum = data.size();
                        if (hasMore)
                        {
                            // fresh succeed
                            addItems(topList, focusList, data);
                            canLoadMore = true;
                            loadingMore = false;
                            this.hasMore = true;
                        }
                        // 单品不显示newtips,直接显示本页数据
                        else if (!isCacheable(category))
                        {
                            // Non-cacheable categories without more pages show exactly this page,
                            // so the old rows are cleared first.
                            adapter.clearItems();
                            addItemsWithLocalTop(topList, focusList, data, false);
                            canLoadMore = false;
                        }
                        // 推荐
                        else if (category.equals(HomeBallBean.RECOMMEND))
                        {
                            // Old divider rows are removed, and one new type-61 divider is
                            // appended after the fresh rows when any arrived.
                            removeDividers();

                            if (data.size() != 0)
                            {
                                BaseListData divider = new BaseListData();
                                divider.setViewType(61);
                                data.add(divider);
                            }
                            addItemsWithLocalTop(topList, focusList, data, false);
                        }
                        // 其它
                        else
                        {
                            addItemsWithLocalTop(topList, focusList, data, false);
                        }

                        if (isCacheable(category))
                        {
                            // The tip text includes refreshNum, e.g. 5 new rows give the string
                            // resource formatted with 5.
                            if (refreshNum > 0)
                            {
                                String tip;
                                if (category.equals(HomeBallBean.RECOMMEND))
                                    tip = getString(R.string.homepage_recommend, refreshNum);
                                else
                                    tip = getString(R.string.homepage_update, refreshNum);

                                recommendTipView.setText(tip);

                                // If a tip is already pending and the root is not on screen, no
                                // new tip is shown and refreshBusy stays set.
                                if (tipCount > 0 && !rootView.isShown())
                                {
                                    // don't show
                                } else if (refreshBusy)
                                {
                                    if (category.equals(HomeBallBean.YAOWEN)
                                            && (refreshNum <= 0 || refreshNum >= 20))
                                    {
                                        refreshBusy = false;
                                    } else
                                    {
                                        // Scrolls the list by -35dp to make room, counts the tip,
                                        // and slides it in. After 2000 ms the root plays the 500
                                        // ms hide animation, whose end resets state, so
                                        // refreshBusy stays set for about 2.5 s.
                                        refreshListView.smoothScrollBy(-DisplayUtils.dpToPx(getContext(), 35));
                                        tipCount++;
                                        recommendTipView.setVisibility(View.VISIBLE);
                                        recommendTipView.startAnimation(tipShowAnimation);
                                        recommendTipView.postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                // If loading was cancelled during the delay, state
                                                // is reset directly and no hide animation plays.
                                                if (loadCancelled)
                                                {
                                                    tipCount--;
                                                    resetState();
                                                } else
                                                {
                                                    if (tipCount > 0)
                                                        rootView.startAnimation(tipHideAnimation);
                                                }
                                            }
                                        }, 2000);
                                    }
                                }
                            } else
                            {
                                // No new rows: no tip, and the busy flag is released at once.
                                refreshListView.smoothScrollBy(0);
                                refreshBusy = false;
                            }
                        } else
                            refreshBusy = false;
                        if (adapter.getCount() == 0)
                        {
                            loadingHelper.showEmpty();
                        } else
                        {
                            loadingHelper.showContent();
                            // 显示内容的列表失败不记录
                            IntentUtils.markRefreshed(status);
                        }
                        break;
                    }
                    case 150003:
                    {
                        // Updates the field directly; the footer shows its end state when the
                        // server reports no more pages.
                        hasMore = (Boolean) response.get(0);

                        if (data.size() > 0)
                            adapter.appendItems(data);

                        if (!hasMore)
                        {
                            showFooterEnd();
                            canLoadMore = false;
                        } else
                        {
                            canLoadMore = true;
                        }
                        break;
                    }
                }

                // Runs after every reply type; read marks are reapplied to the whole list, not
                // just the new rows.
                List<BaseListData> list = adapter.getItems();
                if (list.size() > 0)
                    refreshListView.setVisibility(View.VISIBLE);

                applyReadState(list);

                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Wraps a non-empty focus list into one carousel row (view type 20) at the head of topList,
     * which changes the caller's list. The news rows then replace the adapter's items, and the top
     * rows are inserted above them.
     */
    private void addItems(List<BaseListData> topList, List<BaseListData> focusList,
            List<BaseListData> data)
    {
        if (focusList != null && focusList.size() > 0)
        {
            CrouselItemBean focus = new CrouselItemBean();
            focus.setViewType(20);
            focus.setFocus(focusList);
            topList.add(0, focus);
        }
        adapter.setItems(data);
        adapter.insertTop(topList);
    }

    /**
     * Like addItems, but the carousel row is marked as a local pinned row, and pinned rows from
     * the previous load are removed first, so repeated refreshes do not stack old pinned rows. The
     * new rows are inserted before the top rows.
     */
    private void addItemsWithLocalTop(List<BaseListData> topList, List<BaseListData> focusList,
            List<BaseListData> data, boolean local)
    {
        if (focusList != null && focusList.size() > 0)
        {
            CrouselItemBean focus = new CrouselItemBean();
            focus.setViewType(20);
            focus.setFocus(focusList);
            focus.setLocalTop(true);
            topList.add(0, focus);
        }
        // 把列表中local的置顶去掉
        List<BaseListData> list = adapter.getItems();
        if (list != null)
        {
            // Rows are collected first and removed afterwards, because removing from a list while
            // iterating it with for-each throws ConcurrentModificationException.
            List<BaseListData> toDelete = new ArrayList<BaseListData>();
            for (BaseListData l : list)
            {
                if (l.isLocalTop())
                    toDelete.add(l);
            }
            for (BaseListData d : toDelete)
                list.remove(d);
            adapter.setItems(list);
        }

        adapter.insertTop(data);
        adapter.insertTop(topList);
    }

    /**
     * Removes every view-type-61 row from the adapter's own list in place, collecting them first
     * for the same iteration reason as above.
     */
    private void removeDividers()
    {
        // 如果有，首先把老的newsTip删掉
        List<BaseListData> listItems = adapter.getItems();
        List<BaseListData> items = new ArrayList<BaseListData>();
        for (BaseListData item : listItems)
        {
            if (item.getViewType() == 61)
            {
                items.add(item);
            }
        }
        for (BaseListData item : items)
        {
            listItems.remove(item);
        }
    }

    /**
     * Receives the rows a LocalLoadTask read from the cache.
     */
    public interface ResultCallback<T>
    {
        public void onResult(T result);
    }

    /**
     * Reads one page of cached rows in doInBackground, with params[0] as the cursor, and passes
     * the result to the callback in onPostExecute.
     */
    final class LocalLoadTask extends ZSAsyncTask
    {

        ResultCallback<List<BaseListData>> callback;

        public LocalLoadTask(ResultCallback<List<BaseListData>> callback)
        {
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return loadFromDb((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            List<BaseListData> values = (List<BaseListData>) result;
            super.onPostExecute(values);
            callback.onResult(values);
        }

        /**
         * Returns an empty list when no user is logged in, null when the query throws, and
         * otherwise up to 20 rows for the current channel after the cursor.
         */
        private List<BaseListData> loadFromDb(String... params)
        {
            String userid = AccountManager.getInstance().getUserId();
            List<BaseListData> values = null;
            if (userid == null)
            {
                Log.e(getClass().getName(), "userid is null");
                values = new ArrayList<BaseListData>();
            } else
            {
                try
                {
                    values = homeDb.queryItems(userid, currentChannel.getCategory(), categoryId + "",
                            params[0], 20);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return values;
        }
    }

    // load result from db
    private void loadLocal(String _lastId, ResultCallback callBack)
    {
        // Wraps the cursor in a one-element array, the form loadFromDb reads.
        new LocalLoadTask(callBack).execute(new String[] { _lastId });
    }

    /**
     * Turns rows into HomeItems keyed categoryId_category_rowId (e.g. "7_headline_1500") that hold
     * the row's JSON, and writes them on a new thread. applyReadState looks up read marks with the
     * same key format. When no user is logged in, nothing is saved.
     */
    private void saveToDb(final List<BaseListData> datas)
    {
        final int l = datas.size();
        final List<HomeItem> items = new ArrayList<HomeItem>(l);
        final String userid = AccountManager.getInstance().getUserId();
        if (userid == null)
        {
            return;
        }
        for (int i = 0; i < l; i++)
        {
            BaseListData it = datas.get(i);
            final String dateid = it.getId() + "";
            String data = it.getJsonResource();
            String id_type_time = categoryId + "_" + currentChannel.getCategory() + "_" + dateid;
            HomeItem item = new HomeItem(id_type_time, categoryId + "", currentChannel.getCategory(),
                    dateid, data);
            items.add(item);
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                homeDb.saveItems(userid, items);
            }
        }).start();
    }

    /**
     * Loads the user's read-state map once and sets hasRead on each row. Only a stored state of
     * "1" counts as read; every other row is set unread, so the stored state replaces the
     * in-memory flag. Without a user, the rows are left untouched.
     */
    private void applyReadState(List<BaseListData> list)
    {
        String userid = AccountManager.getInstance().getUserId();

        if (userid == null)
        {
            Log.e(getClass().getName(), "userid is null");
            return;
        }

        HashMap<String, HomeReadState> map = homeDb.loadReadStates(userid);
        for (BaseListData i : list)
        {
            String id_type_time = categoryId + "_" + currentChannel.getCategory() + "_" + i.getId();
            HomeReadState lis = (HomeReadState) map.get(id_type_time);
            if (lis != null && lis.getState() != null && lis.getState().equals("1"))
            {
                // 遍历列表，如果自己的id在map中，则把hasRead设置为true
                i.setHasRead(true);
            } else
            {
                i.setHasRead(false);
            }
        }
    }

    /**
     * A reply for another channel is dropped, like in onHttpResponse; every other error re-allows
     * load-more and then updates the view that matches the request type.
     */
    @Override
    public void onHttpError(RequestInfo _request)
    {
        if (loadCancelled)
        {
            refreshListView.onRefreshComplete();
            return;
        }
        int id = _request.getId();
        // The list requests (150001-150003) carry the channel they were sent for; an error of a
        // channel no longer shown is dropped, as onHttpResponse drops its replies.
        if (id == 150001
                || id == 150002
                || id == 150003)
        {
            long thisid = (Long) (_request.getExtra("id"));
            Object type = _request.getExtra("type");
            if (!(thisid == categoryId && category.equals(type)))
            {
                refreshing = false;
                return;
            }
        }
        canLoadMore = true;
        switch (id)
        {
            case 150001:
            {
                // A failed first page shows the error view only when there is nothing to show;
                // otherwise the existing rows stay.
                if (adapter.getCount() == 0)
                    loadingHelper.showError();
                else
                    loadingHelper.showContent();

                refreshBusy = false;
                break;
            }
            case 150002:
            {
                // A failed pull-down keeps the existing rows, releases refreshBusy and stops the
                // spinner.
                if (adapter.getCount() == 0)
                    loadingHelper.showError();
                refreshBusy = false;
                refreshListView.onRefreshComplete();
                break;
            }
            case 150003:
            {
                // A failed load-more shows a toast and the footer error state; canLoadMore was
                // already set above, so the next scroll to the end retries.
                CircleToast.show(getContext(), R.string.cricle_manage_networkerror);
                showFooterError();
                break;
            }
            default:
            {
                CircleToast.show(getContext(), R.string.cricle_manage_networkerror);
                break;
            }
        }
    }

    /**
     * Holds one int and prints it in toString; it is built with a null Parcel.
     */
    class SavedState extends View.BaseSavedState
    {
        int value;

        @Override
        public String toString()
        {
            return "CPriritorTabInner SavedState{" + value + "}";
        }

        protected SavedState()
        {
            super((Parcel) null);
        }
    }

    // categories whose lists are cached locally
    private static boolean isCacheable(String category)
    {
        // Four categories are excluded from caching, and every other category, including
        // "headline", is cached. The category must be non-null, since equals is called on it.
        if (category.equals(HomeBallBean.SRP) || category.equals(HomeBallBean.SPECIAL_TOPIE)
                || category.equals(HomeBallBean.HISTORY) || category.equals(HomeBallBean.YAOWEN))
            return false;

        return true;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Any
     * message makes the list visible and shows content; the cached first-page load sends message
     * 0.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // show the list once cached items are in the adapter
            refreshListView.setVisibility(View.VISIBLE);
            if (loadingHelper != null)
            {
                loadingHelper.showContent();
            }
        }
    };

    public void setTitle(String protectTitle)
    {
        // Falls back to the default title when ObjectUtils.isEmpty reports the given title empty.
        this.titleView.setText(ObjectUtils.isEmpty(protectTitle) ? "推荐" : protectTitle);
    }
}
