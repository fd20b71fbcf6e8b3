/*
 * Shows a scrollable list of dynamic items below a stack of list headers: an optional community
 * profile header, a block with an auto-scrolling banner, a channel grid and a group-chat list, and
 * an in-list refresh row. The fragment runs in one of two modes set by its factory methods: a
 * general mode (TYPE_QUANZI) that shows recent chats, and a community mode (TYPE_IM) that adds the
 * community header, a group presenter and title-bar fading. Data requests go through loadData to a
 * LiveEntryDispatcher, and results come back through getListDataSuccess or getListDataFail with
 * the same request id: 150001 for the first load, 150002 for a refresh and 150003 for paging.
 * Group-chat results arrive through getIMGroupSuccess and getIMGroupFail. A host can push
 * community info in through bindCommunityHeader, either before or after the view exists.
 */
package com.priritor.business.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.priritor.business.activity.BusinessIMGroupActivity;
import com.priritor.business.activity.CreateIMGroupActivity;
import com.priritor.business.activity.MineInfoActivity;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.BusinessCommunityInfoBean;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.business.models.BusinessCommunityVipBean;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.business.views.BannerPagerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.WebJumpUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import business.adapters.BusinessChannelAdapter;
import business.adapters.ImGroupAdapter;

import community.callback.BusinessListCallback;
import community.callback.CommunityCallback;
import community.callback.ImGroupCallback;

import app.im.business.BusinessIMGroupPresenter;
import app.im.business.LiveEntryDispatcher;
import app.im.business.RecentChatPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, scroll, banner-click, retry and data callback listener, so one instance
 * receives the events from its views, its dispatcher and its presenters.
 */
public class BusinessValueListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, BannerPagerAdapter.OnItemClickListener, LoadingHelper.ClickRefreshListener, ImGroupCallback, BusinessListCallback
{

    /**
     * Options for the community background image: cached on disk but not in memory.
     */
    public static DisplayImageOptions imageOptions  = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
    /**
     * Static, so the 2000 ms debounce in isFastClick is shared by every instance of this fragment
     * and by both list taps and button clicks.
     */
    private static long           lastClickTime;
    private String                communityId;
    private String                communityName;
    private String                communityLogo;
    /**
     * Read from the "community_org_alias" argument and passed to the dispatcher, the group
     * presenter and the activities this fragment opens.
     */
    private String                communityLannoVik;
    private String                adminUsername;
    private View                  imLayout;
    BusinessIMGroupPresenter      imGroupPresenter;
    ImGroupAdapter                imGroupListAdapter;

    /**
     * Pay state from the community's vip info, set only by bindCommunityHeader; compared with "0"
     * to decide whether the create-group button shows, and passed to the group presenter and the
     * profile screen.
     */
    private String                vipPayType;
    private ListManager           listManager;
    private RecentChatPresenter   recentChatPresenter;
    private View                  refreshLayout;
    private View                  headerRefreshView;
    private FrameLayout           listHeaderContainer;
    private ListView              listView;
    /**
     * Number of headers added through addListHeader: 2 in general mode and 3 in community mode; it
     * is subtracted from list tap positions.
     */
    int                           headerCount;
    private View                  communityHeaderView;
    private String                organization;
    private String                communityLogoUrl;
    /**
     * Set only in bindCommunityHeader; it stays null until the host supplies community info, and
     * updateCommunityHeader does nothing while it is null.
     */
    private BusinessCommunityInfoResponse         communityInfo;
    private ImageView             communityLogoView;
    private ImageView             communityBgView;
    private TextView              communityNameView;
    private View                  authenticateTag;
    private View                  joinCommunityView;
    private View                  norView;
    private View                  vipView;
    /**
     * Set by bindCommunityHeader; when present, refresh clicks ask it for community info and
     * scrolling feeds it a title-bar alpha.
     */
    private CommunityCallback               communityCallback;
    /**
     * Set at the end of onCreateView so that bindCommunityHeader knows whether the header views
     * exist and can be filled right away.
     */
    private boolean               viewCreated;
    private ImageView             refreshIcon;
    private ImageView             headerRefreshIcon;
    private Animation             refreshAnimation;
    private View                  createGroupView;
    /**
     * Role copied from the community info; a non-zero role shows the create-group button.
     */
    private int                   role;
    private View                  part1Root;
    private View                  imMoreLayout;
    protected LoadingHelper loadingView;
    PullToRefreshListView         pullToRefreshListView;
    LiveStarListAdapter           listAdapter;
    private CFootView             footView;
    /**
     * 0 while a page load started from scrolling is in flight, and 1 after removeFooter; a tap on
     * the footer row while it is 1 calls completeRefresh.
     */
    int                           loadMoreState;
    /**
     * True when the latest response carried a non-empty dynamic list; paging is only attempted
     * while it is true.
     */
    private boolean               hasData;

    /**
     * 最后一个显示的条目的索引值
     */
    private int                   lastVisibleIndex  = 0;
    /**
     * 是否可以加载更多
     */
    private boolean               canLoadMore       = true;

    /** ---------viewPager和变量-------- */
    private LinearLayout          headerLayout;
    private LiveCustomLoading         loadingProgress;
    private AutoScrollViewPager   bannerPager;
    private LinearLayout          bannerIndicatorLayout;
    /**
     * Has one slot per banner image, but views are created only when there are at least two
     * images, so with one image the single slot stays null.
     */
    private ImageView[]           indicatorViews;
    /**
     * Replaced with each response's image list; the page listener reads it to wrap pager
     * positions.
     */
    List                          bannerImages;
    private BannerPagerAdapter    bannerAdapter;
    private RecyclerView          channelGridView;
    private ListView              imListView;
    /**
     * Created in onViewCreated when the network is up, otherwise created lazily by loadData; it
     * sends requests and opens web pages or live entries.
     */
    LiveEntryDispatcher                dataManager;

    private BusinessChannelAdapter channelAdapter;

    /**
     * Fixed in onCreate from the "list_type" argument; TYPE_IM means community mode, see
     * isCommunityMode.
     */
    private int                   listType;

    public final static int       TYPE_QUANZI       = 0;
    public final static int       TYPE_IM           = 1;

    /**
     * Builds a community-mode instance: every argument goes into the bundle that onCreate reads
     * back, and list_type is set to TYPE_IM.
     */
    public static BusinessValueListFragment newCommunityInstance(String communityid, String communityName, String communityLogo, String communityLannoVik, String adminUsername)
    {
        BusinessValueListFragment fragment = new BusinessValueListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("community_id", communityid);
        bundle.putString("community_name", communityName);
        bundle.putString("community_logo", communityLogo);
        bundle.putString("community_org_alias", communityLannoVik);
        bundle.putString("admin_username", adminUsername);
        bundle.putInt("list_type", TYPE_IM);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a general-mode instance with only list_type set (to TYPE_QUANZI), so all of the
     * community fields stay null.
     */
    public static BusinessValueListFragment newInstance()
    {
        BusinessValueListFragment frag = new BusinessValueListFragment();
        Bundle b = new Bundle();
        b.putInt("list_type", TYPE_QUANZI);
        frag.setArguments(b);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Relies on arguments having been set by one of the factory methods; without them
        // getArguments returns null.
        listType = arguments.getInt("list_type");
        if (isCommunityMode())
        {
            communityId = arguments.getString("community_id");
            communityName = arguments.getString("community_name");
            communityLogo = arguments.getString("community_logo");
            communityLannoVik = arguments.getString("community_org_alias");
            adminUsername = arguments.getString("admin_username");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = View.inflate(context, R.layout.fragment_business_value_list, null);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.business_listview);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshIcon = (ImageView) rootView.findViewById(R.id.iv_refresh_icon);
        // In community mode the floating refresh row is pushed 45dp down, which is the same offset
        // onScroll uses to decide when to show it.
        if (isCommunityMode())
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.setMargins(0, com.veldania.priritor.utils.DisplayUtils.dip2px(getContext(), 45), 0, 0);
            refreshLayout.setLayoutParams(layoutParams);
        }
        headerRefreshView = rootView.findViewById(R.id.business_header_refresh);
        headerRefreshView.setOnClickListener(this);
        // Pull gestures are disabled; loading happens instead through the refresh rows, the retry
        // view and scroll-to-bottom paging.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        headerLayout = (LinearLayout) View.inflate(context, R.layout.business_value_header, null);
        bannerPager = (AutoScrollViewPager) headerLayout.findViewById(R.id.business_header_scroll_viewpager);
        bannerIndicatorLayout = (LinearLayout) headerLayout.findViewById(R.id.business_header_banner_ll_indicator);
        // bannerImages is still null here; the adapter receives the real list later, through
        // updateItems in getListDataSuccess.
        bannerAdapter = new BannerPagerAdapter(context, bannerImages);

        channelGridView = (RecyclerView) headerLayout.findViewById(R.id.business_header_channel_gridview);
        part1Root = headerLayout.findViewById(R.id.business_header_part1_root);
        // 加载我得群聊列表
        imListView = (ListView) headerLayout.findViewById(R.id.business_header_im_list);
        imLayout = headerLayout.findViewById(R.id.im_layout);
        imLayout.setVisibility(View.GONE);
        TextView imTitle = (TextView) headerLayout.findViewById(R.id.tv_im_title);
        // General mode titles the block as the user's chats and shows the second "more" button;
        // community mode wires the create-group button instead.
        if (listType == TYPE_QUANZI)
        {
            imTitle.setText("我的群聊");
            View imMoreView = headerLayout.findViewById(R.id.business_header_im_more_1);
            imMoreView.setVisibility(View.VISIBLE);
            imMoreView.setOnClickListener(this);
        }
        else
        {
            imTitle.setText("群聊");
            createGroupView = headerLayout.findViewById(R.id.business_header_im_create_group);
            // communityInfo is set here only when bindCommunityHeader ran before the view was
            // created; otherwise the button keeps its layout visibility until bindCommunityHeader
            // applies the same rule.
            if (communityInfo != null)
            {
                // Example: role 0 with pay type "0" hides the button; role 0 with pay type "1", or
                // with a null pay type, shows it, because "0".equals(null) is false.
                if (role != 0 || !"0".equals(vipPayType))
                {
                    createGroupView.setVisibility(View.VISIBLE);
                }
                else
                {
                    createGroupView.setVisibility(View.GONE);
                }
            }
            createGroupView.setOnClickListener(this);
        }
        View imMoreView = headerLayout.findViewById(R.id.business_header_im_more);
        imMoreView.setOnClickListener(this);
        imMoreLayout = headerLayout.findViewById(R.id.business_header_im_more_layout);
        listHeaderContainer = (FrameLayout) View.inflate(context, R.layout.business_list_refresh_layout, null);
        View refreshView = listHeaderContainer.findViewById(R.id.business_header_refresh);
        headerRefreshIcon = (ImageView) listHeaderContainer.findViewById(R.id.iv_refresh_icon);
        refreshView.setOnClickListener(this);
        // One full rotation about the icon's centre every 500 ms, repeated until
        // setRefreshAnimation(false) clears it.
        refreshAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(500);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setFillAfter(false);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(DisplayUtils.dp2px(context, 0));
        // Reset before any header is added so that the count matches this view; addListHeader
        // increments it.
        headerCount = 0;
        // Header order sets the tap offsets: the community header comes first, then the
        // banner/channel/chat block, then the refresh row.
        if (isCommunityMode())
        {
            communityHeaderView = View.inflate(context, R.layout.business_community_header_2, null);
            communityLogoView = (ImageView) communityHeaderView.findViewById(R.id.zsiv_community_logo);
            communityBgView = (ImageView) communityHeaderView.findViewById(R.id.iv_community_header_bg);
            communityNameView = (TextView) communityHeaderView.findViewById(R.id.tv_community_name);
            authenticateTag = communityHeaderView.findViewById(R.id.iv_has_authenticate_tag);
            joinCommunityView = communityHeaderView.findViewById(R.id.tv_join_community);
            norView = communityHeaderView.findViewById(R.id.tv_nor);
            vipView = communityHeaderView.findViewById(R.id.tv_vip);
            norView.setOnClickListener(this);
            vipView.setOnClickListener(this);
            joinCommunityView.setOnClickListener(this);
            // Fills the header if community info arrived before the view; with no info it leaves
            // the layout defaults.
            updateCommunityHeader();
            addListHeader(communityHeaderView);
        }
        addListHeader(headerLayout);
        addListHeader(listHeaderContainer);
        // Kept hidden until the first successful list response makes it visible.
        headerLayout.setVisibility(View.GONE);
        // The footer is created now but is attached only when paging starts in
        // onScrollStateChanged.
        footView = (CFootView) getActivity().getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footView.initView();
        loadingView = new LoadingHelper(context, rootView.findViewById(R.id.ll_data_loading));
        FrameLayout contentLayout = (FrameLayout) rootView.findViewById(R.id.content_layout);
        // An overlay loading view stacked over the content; it is hidden until used, and
        // getListDataFail hides it again.
        loadingProgress = new LiveCustomLoading(getActivity(), com.zensarix.sdk.R.color.transparent);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        loadingProgress.setLayoutParams(params);
        contentLayout.addView(loadingProgress);
        loadingProgress.setVisibility(View.GONE);
        // From this point on, bindCommunityHeader fills the header directly instead of waiting.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        listManager = new ListManager(getActivity());
        listManager.bind(listAdapter, pullToRefreshListView.getRefreshableView());
        // Needs an adapter and a network; without a network the pull indicator is stopped at once
        // and a toast is shown, otherwise a paging request (150003) is sent.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public final void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (listAdapter != null)
                {
                    if (!NetworkUtils.isNetworkConnected(context))
                    {
                        ToastUtils.showToast(context, R.string.live_loading_error);
                        pullToRefreshListView.onRefreshComplete();
                        return;
                    }
                    else
                    {
                        loadData(150003);
                    }
                }
            }
        });

        // Image loads pause while the list scrolls or flings, and scroll events are still
        // forwarded to this fragment for paging and header effects.
        pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position counts header rows. Taps with a relPosition of 0 or less are ignored,
                // as are taps that come within 2 s of the previous accepted click.
                int relPosition = position - headerCount;
                if (!isFastClick() && relPosition > 0)
                {
                    // A relPosition beyond the adapter's items means the footer row; when paging
                    // has ended (loadMoreState 1), that tap calls completeRefresh.
                    if (relPosition > listAdapter.getCount())
                    {
                        if (loadMoreState == 1)
                        {
                            completeRefresh(true);
                        }
                        return;
                    }
                    // The index uses the ListView's own header count rather than headerCount; both
                    // count the headers added through addListHeader.
                    BusinessDynamicItemBean item = (BusinessDynamicItemBean) listAdapter.getData().get(
                            position - pullToRefreshListView.getRefreshableView().getHeaderViewsCount());
                    // Items with dytype 1 open their link as a web page; any other type is handed
                    // to the dispatcher as live JSON.
                    if (item.getDytype() == 1)
                    {
                        String url = item.getLink();
                        dataManager.openWebPage(url, item.getTitle());
                    }
                    else
                    {
                        JsonObject livejson = item.getLivejson();
                        dataManager.handleLiveJson(livejson);
                    }
                }
            }
        });
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public final void onPageSelected(int position)
            {
                if (bannerImages == null || bannerImages.size() == 0)
                {
                    return;
                }
                if (bannerImages != null)
                {
                    // Maps a cycling pager position to an image index; for example, 5 images and
                    // position 7 give index 2.
                    int realPosition = position % bannerImages.size();
                    updateBannerIndicator(realPosition);
                }
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public final void onPageScrollStateChanged(int state)
            {
            }
        });
        // bannerAdapter was created in onCreateView, so the listener is attached before any banner
        // data arrives.
        if (bannerAdapter != null)
        {
            bannerAdapter.setItemClickListener(this);
        }
        // Shows the loading state until the first response; the same helper's retry click calls
        // clickRefresh.
        loadingView.showLoading();
        loadingView.setClickRefreshListener(this);
        listAdapter = new LiveStarListAdapter(context, new ArrayList<BusinessDynamicItemBean>());
        pullToRefreshListView.setAdapter(listAdapter);
        // Without a network, dataManager is not created here. A later call to loadData creates it
        // before dispatching.
        boolean connected = NetworkUtils.isNetworkAvailable(context);
        // Both chat presenters are created only on the connected branch.
        if (!connected)
        {
            loadingView.showNetError();
        }
        else
        {
            dataManager = new LiveEntryDispatcher(getContext(), this, listType, communityName, communityId, communityLannoVik);
            loadData(150001);
            channelAdapter = dataManager.createAdapter("BUSINESSADAPTER");
            // General mode lists recent chats through RecentChatPresenter; community mode loads
            // the community's groups with the current pay state and opens a group on tap, sending
            // logged-out users to login first.
            if (listType == TYPE_QUANZI)
            {
                recentChatPresenter = new RecentChatPresenter(getContext(), this);
                recentChatPresenter.bindListView(imListView);
            }
            else
            {
                imGroupPresenter = new BusinessIMGroupPresenter(getContext(), communityLannoVik, communityName, communityLogo, 0, this);
                // vipPayType is null here unless bindCommunityHeader has already run;
                // bindCommunityHeader pushes the real value when it arrives.
                imGroupPresenter.setUserState(vipPayType);
                imGroupPresenter.loadGroups();

                imGroupListAdapter = imGroupPresenter.createAdapter();
                imListView.setAdapter(imGroupListAdapter);
                imListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        if (!WebJumpUtils.isLoggedIn())
                        {
                            WebJumpUtils.gotoLogin(context);
                        }
                        else
                        {
                            imGroupPresenter.openGroup(imGroupListAdapter.getGroup(position));
                        }
                    }

                });
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed; onPause stops it.
        if (bannerPager != null)
        {
            bannerPager.startAutoScroll();
        }
        // In general mode the recent chats are reloaded on every resume.
        if (!isCommunityMode() && recentChatPresenter != null)
        {
            // 重新加载我的群聊
            recentChatPresenter.loadRecentChats();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (bannerPager != null)
        {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        // Unregisters RecentChatPresenter's receiver before the views go away.
        if (recentChatPresenter != null)
        {
            recentChatPresenter.unregisterReceiver();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * Entry point for every data request; the id is echoed back in the list callbacks and decides
     * there how the response is applied.
     */
    public final void loadData(int pullid)
    {
        // Creates the dispatcher and the channel adapter when onViewCreated skipped them for lack
        // of a network.
        if (dataManager == null)
        {
            dataManager = new LiveEntryDispatcher(getContext(), this, listType, communityName, communityId, communityLannoVik);
            channelAdapter = dataManager.createAdapter("BUSINESSADAPTER");
        }
        dataManager.loadData(pullid);
    }

    /**
     * Returns true for a click that comes within 2000 ms of the last accepted one and leaves
     * lastClickTime unchanged; otherwise it records the time. Example: after a click accepted at
     * 10000 ms, a click at 11500 is rejected, and one at 12100 is accepted and becomes the new
     * reference.
     */
    public static boolean isFastClick()
    {
        boolean flag;
        long timeNow = System.currentTimeMillis();
        if (timeNow - lastClickTime < 2000)
        {
            flag = true;
        }
        else
        {
            lastClickTime = timeNow;
            flag = false;
        }
        return flag;
    }

    /**
     * Ignores force and puts the list into its refreshing state.
     */
    public final void completeRefresh(boolean force)
    {
        pullToRefreshListView.setRefreshing();
    }

    /**
     * Highlights the indicator at position and resets the rest; null slots, as in the single-image
     * case, are skipped, and an empty array does nothing.
     */
    final void updateBannerIndicator(int position)
    {
        for (int i = 0; indicatorViews.length > 0 && i < indicatorViews.length; i++)
        {
            ImageView imageView = indicatorViews[i];
            if (imageView == null)
            {
                continue;
            }
            if (i == position)
            {
                imageView.setBackgroundResource(R.drawable.banner_indication_business_focus);
            }
            else
            {
                imageView.setBackgroundResource(R.drawable.banner_indication_unfocus);
            }
        }
    }

    /**
     * Counts each header so that item positions can be offset by headerCount.
     */
    private void addListHeader(View view)
    {
        headerCount++;
        listView.addHeaderView(view);
    }

    /**
     * Needs communityInfo and the header views from onCreateView; it sets the auth tag, logo, name
     * and background, and picks which of the three membership buttons to show.
     */
    private void updateCommunityHeader()
    {
        if (communityInfo != null)
        {
            BusinessCommunityInfoBean mInfo = communityInfo.getInfo();
            BusinessCommunityVipBean mIsvip = communityInfo.getIsvip();
            if (mInfo != null)
            {
                if (mInfo.getIs_auth())
                {
                    authenticateTag.setVisibility(View.VISIBLE);
                }
                else
                {
                    authenticateTag.setVisibility(View.GONE);
                }
                organization = mInfo.getOrganization();
                communityLogoUrl = mInfo.getLogo_url();
                // loadImage warms the cache with no listener, and displayImage then puts the same
                // URL into the logo view.
                ImageLoader.getInstance().loadImage(communityLogoUrl, ImageLoaderUtils.defaultOptions, null);
                ImageLoader.getInstance().displayImage(communityLogoUrl, communityLogoView, ImageLoaderUtils.defaultOptions);
                communityNameView.setText(organization);
                String bg_url = mInfo.getBg_url();
                if (!TextUtils.isEmpty(bg_url))
                {
                    // The background is loaded with imageOptions and set only on success with a
                    // non-null bitmap; a failure or cancel keeps the current image.
                    ImageLoader.getInstance().loadImage(bg_url, imageOptions, new ImageLoadingListener()
                    {
                        @Override
                        public void onLoadingStarted(String imageUri, View view)
                        {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                        {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                        {
                            if (loadedImage != null)
                            {
                                communityBgView.setImageBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view)
                        {
                        }
                    });
                }

            }
            if (mIsvip != null)
            {
                String isPay = mIsvip.getIsPay();
                // isPay "1" shows the nor view and "2" the vip view; any other value, null
                // included, shows the join button.
                if ("1".equals(isPay))
                {
                    norView.setVisibility(View.VISIBLE);
                    vipView.setVisibility(View.GONE);
                    joinCommunityView.setVisibility(View.GONE);
                }
                else
                {
                    if ("2".equals(isPay))
                    {
                        norView.setVisibility(View.GONE);
                        vipView.setVisibility(View.VISIBLE);
                        joinCommunityView.setVisibility(View.GONE);
                    }
                    else
                    {
                        joinCommunityView.setVisibility(View.VISIBLE);
                        norView.setVisibility(View.GONE);
                        vipView.setVisibility(View.GONE);
                    }
                }
            }
            // This local role shadows the field; roles 1, 2 and 3 hide all three membership
            // buttons, whatever isPay says.
            int role = communityInfo.getRole();
            if (role == 1 || role == 2 || role == 3)
            {
                norView.setVisibility(View.GONE);
                vipView.setVisibility(View.GONE);
                joinCommunityView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Community mode is the TYPE_IM list type, which only newCommunityInstance sets.
     */
    private boolean isCommunityMode()
    {
        return listType == TYPE_IM;
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the group presenter's receivers; that presenter exists only in community
        // mode when the network was up at creation.
        if (imGroupPresenter != null)
        {
            imGroupPresenter.unregisterReceivers();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        // Button clicks share the static 2000 ms debounce with list taps, so a click soon after an
        // accepted list tap is dropped.
        if (!isFastClick())
        {
            switch (v.getId())
            {
            // 拉取后台数据
                case R.id.business_header_refresh:
                    // Starts the spinner on both refresh icons; either list callback can stop it.
                    setRefreshAnimation(true);
                    clickRefresh();
                    break;
                case R.id.business_header_im_more:
                    // The same button opens the recent-chat list in general mode and the
                    // community's group list screen in community mode.
                    if (listType == TYPE_QUANZI)
                    {
                        openImGroupMore();
                    }
                    else
                    {
                        BusinessIMGroupActivity.newInstance(getContext(), communityLannoVik, communityName, communityLogo);
                    }
                    break;
                case R.id.business_header_im_more_1:
                    openImGroupMore();
                    break;
                case R.id.business_header_im_create_group:
                    if (!WebJumpUtils.isLoggedIn())
                    {
                        WebJumpUtils.gotoLogin(context);
                    }
                    else
                    {
                        // The role passed is the one stored by bindCommunityHeader, which is 0
                        // until that method runs.
                        CreateIMGroupActivity.invoke(context, communityLannoVik, adminUsername, role);
                    }
                    break;
                case R.id.tv_nor:
                case R.id.tv_vip:
                case R.id.tv_join_community:
                    // All three membership buttons open the same profile screen with the stored
                    // organization and pay type; logged-out users go to login first.
                    if (!WebJumpUtils.isLoggedIn())
                    {
                        WebJumpUtils.gotoLogin(context);
                    }
                    else
                    {
                        MineInfoActivity.startMineInfoActivityForResult(getActivity(), communityLannoVik, organization, vipPayType, 10001);
                    }
                    break;
            }
        }
    }

    /**
     * true starts the same rotation on both the floating and the in-list refresh icons; false
     * clears both.
     */
    private void setRefreshAnimation(boolean toggle)
    {
        if (toggle)
        {
            headerRefreshIcon.startAnimation(refreshAnimation);
            refreshIcon.startAnimation(refreshAnimation);
        }
        else
        {
            headerRefreshIcon.clearAnimation();
            refreshIcon.clearAnimation();
        }
    }

    /**
     * Also called by the loading helper's retry. Once bindCommunityHeader has set a callback, the
     * host is asked for community info instead of loading directly; otherwise a refresh (150002)
     * is requested.
     */
    @Override
    public void clickRefresh()
    {
        if (communityCallback != null)
        {
            communityCallback.getCommunityInfo();
        }
        else
        {
            loadData(150002);
        }
    }

    /**
     * 跳转至“我的最近群聊”页
     */
    private void openImGroupMore()
    {
        // Opens the recent group list with no extra parameter and channel 3.
        String param = null;
        int channel = 3;
        WebJumpUtils.openIMGroupList(context, param, channel);
    }

    /**
     * Banner taps with imgtype "2" are handed to the dispatcher as live JSON, any other type opens
     * the link, and null items are ignored.
     */
    @Override
    public final void onItemClick(BusinessCarouseImageBean item, int position)
    {
        if (item != null)
        {
            String imgtype = item.getImgtype();
            if ("2".equals(imgtype))
            {
                dataManager.handleLiveJson(item.getLivejson());
            }
            else
            {
                dataManager.openWebPage(item.getLink(), item.getTitle());
            }
        }
    }

    @Override
    public void getListDataSuccess(int request_id, BusinessValueListBean data)
    {
        // Assumes data and its dynamic wrapper are non-null; hasData is computed from the inner
        // list before the switch.
        ArrayList<BusinessDynamicItemBean> dynamic = data.getDynamic().getDynamic();

        if (dynamic != null && dynamic.size() != 0)
        {
            hasData = true;
        }
        else
        {
            hasData = false;
        }

        headerLayout.setVisibility(View.VISIBLE);
        switch (request_id)
        {
            // First-load handling sets up the channel grid and then falls through into the 150002
            // branch, because there is no break.
            case 150001:
                // 初始化channel
                ArrayList<BusinessChannelBean> nav = data.getNav();
                if (nav != null && nav.size() > 0)
                {
                    // The column count comes from the first nav entry's line_num; for example, "4"
                    // gives a four-column grid.
                    Integer line_num = Integer.valueOf(nav.get(0).getLine_num());
                    GridLayoutManager mgr = new GridLayoutManager(context, line_num);
                    channelGridView.setLayoutManager(mgr);
                    channelGridView.setAdapter(channelAdapter);
                }
            case 150002:
                // A success that arrives with the network gone still shows the net error and stops
                // the pull indicator, leaving the list as it was.
                if (!NetworkUtils.isNetworkAvailable(context))
                {
                    loadingView.showNetError();
                    pullToRefreshListView.onRefreshComplete();
                    return;
                }

                // An empty page removes the footer and sets loadMoreState to 1, and hasData being
                // false stops further paging.
                if (!hasData)
                {
                    removeFooter();
                }
                bannerImages = data.getImg();
                bannerAdapter.updateItems(bannerImages);
                bannerPager.setAdapter(bannerAdapter);
                // With images, the pager cycles every 4000 ms. Indicators are built only for two
                // or more images: 3 images give three 20x3 dp bars, while 1 image leaves the
                // indicator row empty.
                if (bannerImages != null && bannerImages.size() > 0)
                {
                    bannerPager.startAutoScroll(4000);
                    bannerPager.setInterval(4000L);
                    bannerPager.setCycle(true);

                    if (bannerImages != null && bannerImages.size() > 0)
                    {
                        indicatorViews = new ImageView[bannerImages.size()];
                        bannerIndicatorLayout.removeAllViews();// 清空所有控件
                        if (indicatorViews.length > 1)
                        {
                            for (int i = 0; i < indicatorViews.length; i++)
                            {
                                ImageView indicator = new ImageView(getActivity());
                                LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getActivity(), 20), DisplayUtils.dp2px(getActivity(), 3));

                                // leftMargin is set in raw pixels, unlike the dp sizes above.
                                indicatorLayoutParams.leftMargin = 10;
                                indicatorViews[i] = indicator;
                                indicator.setLayoutParams(indicatorLayoutParams);
                                bannerIndicatorLayout.addView(indicator);
                            }
                        }
                    }

                    // 将指示器设置高亮
                    updateBannerIndicator(0);
                }

                ArrayList<BusinessChannelBean> navdata = data.getNav();
                // Channels are reset on every first load and every refresh, even though the grid
                // layout manager is set only on the first load.
                channelAdapter.setChannels(navdata);
                // The top block is hidden only when both banner and channels are missing or
                // empty.
                if ((bannerImages == null || bannerImages.size() == 0) && (navdata == null || navdata.size() == 0))
                {
                    part1Root.setVisibility(View.GONE);
                }
                else
                {
                    part1Root.setVisibility(View.VISIBLE);
                }
                // A refresh replaces the list content; a missing list is replaced by an empty one,
                // so the adapter is cleared.
                if (dynamic == null)
                {
                    dynamic = new ArrayList<>();
                }
                listAdapter.setData(dynamic);

                loadingView.hideLoading();
                break;
            // Paging appends non-empty pages; an empty page only removes the footer.
            case 150003:
                if (!hasData)
                {
                    removeFooter();
                }
                if (dynamic != null && dynamic.size() > 0)
                {
                    listAdapter.addData(dynamic);
                }
                break;
        }

        // Runs for every request id: an empty adapter hides the in-list refresh row, and
        // canLoadMore is reopened for the next scroll.
        listAdapter.notifyDataSetChanged();
        int count = listAdapter.getCount();
        if (count == 0)
        {
            listHeaderContainer.setVisibility(View.GONE);
        }
        canLoadMore = true;
        setRefreshAnimation(false);
    }

    /**
     * Marks paging as ended (loadMoreState 1) and detaches the footer if one is attached; it does
     * not touch hasData or canLoadMore.
     */
    private void removeFooter()
    {
        loadMoreState = 1;
        if (pullToRefreshListView != null)
        {
            ListView listView = pullToRefreshListView.getRefreshableView();
            if (listView.getFooterViewsCount() > 0)
            {
                listView.removeFooterView(footView);
            }
        }
    }

    @Override
    public final void getListDataFail(int request_id)
    {
        // Hides the overlay and reopens paging for any failed request.
        loadingProgress.setVisibility(View.GONE);
        canLoadMore = true;
        switch (request_id)
        {
            case 150001:
                // A first-load failure while offline shows the net error and stops the pull
                // indicator.
                if (!NetworkUtils.isNetworkAvailable(context))
                {
                    loadingView.showNetError();
                    pullToRefreshListView.onRefreshComplete();
                    return;
                }
                break;
            case 150003:
                // A failed page while offline ends paging by removing the footer.
                if (!NetworkUtils.isNetworkAvailable(context))
                {
                    removeFooter();
                    return;
                }
                break;
        }
        // Any other failure, including every failed refresh, shows the net error only when no
        // items are shown, so existing content stays.
        if (listAdapter.getCount() == 0)
        {
            loadingView.showNetError();
        }
        setRefreshAnimation(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (listAdapter != null)
        {
            int itemsLastIndex = listAdapter.getCount(); // 数据集最后一项的索引
            // Paging starts when scrolling stops with lastVisibleIndex at or past the item count,
            // paging open, the last response non-empty and items shown. lastVisibleIndex counts
            // header rows while getCount does not; for example, first visible 9 with 4 rows
            // visible gives 13, which is past 10 items.
            if (itemsLastIndex >= 0)
            {
                // 当滑动停止且最后一个条目可见并且可以加载更多时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex >= itemsLastIndex && canLoadMore && hasData && listAdapter.getCount() > 0)
                {
                    // canLoadMore being false blocks repeated requests until one of the list
                    // callbacks sets it back to true.
                    canLoadMore = false;// 不能加载更多
                    loadMoreState = 0;
                    // Attaches the footer at most once, then shows its loading state before the
                    // page request goes out.
                    if (pullToRefreshListView.getRefreshableView().getFooterViewsCount() == 0)
                    {
                        pullToRefreshListView.getRefreshableView().addFooterView(footView);
                    }
                    if (pullToRefreshListView != null)
                    {
                        footView.showLoading();
                        footView.setVisibility(View.VISIBLE);
                        ListView mListView = pullToRefreshListView.getRefreshableView();
                        if (mListView.getFooterViewsCount() == 0)
                        {
                            mListView.addFooterView(footView);
                        }
                    }
                    loadData(150003);
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        lastVisibleIndex = firstVisibleItem + visibleItemCount;// 因为数据集索引作为position从0开始算
        // General mode shows the floating refresh row once the first visible position is 2 or
        // more, that is, once both of its headers have scrolled away.
        if (!isCommunityMode())
        {
            if (firstVisibleItem >= 2)
            {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                refreshLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            // Community mode shows the floating row once the in-list refresh row's top rises above
            // 45dp, matching the margin set in onCreateView.
            int top = listHeaderContainer.getTop();
            if ((float) top < DisplayUtils.dp2px(getContext(), 45))
            {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                refreshLayout.setVisibility(View.GONE);
            }
            if (communityCallback != null)
            {
                // The alpha is the visible fraction of the community header: a fully shown header
                // gives 1 and a transparent title bar (1 - 1 = 0), while a header half scrolled
                // off gives 0.5 and a half-opaque bar.
                float communityHeaderBottom = communityHeaderView.getBottom();
                float height = communityHeaderView.getHeight();
                float alpha = communityHeaderBottom / height;
                communityCallback.setTitleBarAlpha(1 - alpha);
            }
        }
    }

    /**
     * Shows the chat block and sizes the list to fit every row without inner scrolling: 60dp per
     * row in general mode and 70dp in community mode, so 4 groups in community mode give 280dp.
     */
    @Override
    public void getIMGroupSuccess(List list)
    {
        int size = list.size();
        imLayout.setVisibility(View.VISIBLE);
        if (isCommunityMode())
        {
            // Only the community adapter is fed here; in general mode the list was bound to
            // RecentChatPresenter in onViewCreated.
            if (imGroupListAdapter != null)
            {
                imGroupListAdapter.setGroups(list);
            }
        }

        if (isCommunityMode())
        {
            // The "more" row appears at 3 or more groups in community mode and at 5 or more in
            // general mode.
            imMoreLayout.setVisibility(list.size() >= 3 ? View.VISIBLE : View.GONE);
        }
        else
        {
            imMoreLayout.setVisibility(list.size() >= 5 ? View.VISIBLE : View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = imListView.getLayoutParams();
        layoutParams.height = com.veldania.priritor.utils.DisplayUtils.dip2px(getContext(), listType == TYPE_QUANZI ? 60 : 70) * size;
        imListView.setLayoutParams(layoutParams);
    }

    @Override
    public void getIMGroupFail()
    {
        // A group load failure hides the whole chat block.
        imLayout.setVisibility(View.GONE);
    }

    @Override
    public void finishThis()
    {

    }

    /**
     * May be called before or after onCreateView; infoResponse and its isvip must be non-null. It
     * stores the info, pushes the pay state to the group presenter, and, once the view exists,
     * redraws the header and requests a refresh (150002).
     */
    public final void bindCommunityHeader(CommunityCallback communityCallback, BusinessCommunityInfoResponse infoResponse)
    {
        this.communityCallback = communityCallback;
        this.communityInfo = infoResponse;
        BusinessCommunityVipBean isvip = this.communityInfo.getIsvip();
        vipPayType = isvip.getIsPay();
        this.role = infoResponse.getRole();
        if (imGroupPresenter != null)
        {
            imGroupPresenter.setUserState(vipPayType);
        }
        if (viewCreated)
        {
            updateCommunityHeader();
            loadData(150002);
        }
        // Applies the same show rule as onCreateView to a create-group button that already exists;
        // before onCreateView the button is null, and onCreateView applies the rule instead.
        if (createGroupView != null)
        {
            if (role != 0 || !"0".equals(vipPayType))
            {
                createGroupView.setVisibility(View.VISIBLE);
            }
            else
            {
                createGroupView.setVisibility(View.GONE);
            }
        }
    }
}
