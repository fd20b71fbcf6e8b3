/*
 * Shows one user's profile page: a collapsible header with nickname, follower and following
 * counts, signature, avatar and a blurred background, above a pull-to-refresh list of that user's
 * dynamics laid out two per row. onCreate wires the views, then asks for profile info, the first
 * page of dynamics and the viewer's relation to the user. Responses arrive through
 * onHttpResponse(RequestInfo) and are dispatched by request id: 16005 renders a page of dynamics,
 * 16006 may trigger a reload, 120001 fills the header and 10005 marks a follow. Follow and
 * unfollow go through a second client and come back through the other onHttpResponse overload as
 * ids 2018 and 2019, which update followState. Paging state is shared through pageNo, loading,
 * busy, refreshing, noMoreData and canLoadMore, and the paging cursor is the createTime of the
 * last loaded dynamic.
 */
package com.veldania.priritor.tordatix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.uil.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.veldania.priritor.R;
import com.veldania.priritor.GCTV.model.GCTVStarBean;
import com.veldania.priritor.activeshow.view.DragTopLayout;
import com.veldania.priritor.activeshow.view.ListViewHelper;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.adapter.baselistadapter.PostListAdapter;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.circle.view.PopupMenu;
import com.veldania.priritor.fragment.SRPFragment;
import com.veldania.priritor.im.util.RemarkHelper;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.User;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.ui.lib.DialogManager;
import com.veldania.priritor.ui.lib.DialogPlus;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.BitmapUtil;
import com.veldania.priritor.utils.BroadcastUtils;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.tordatix.bean.NewPersonalCenterInfo;
import com.veldania.priritor.tordatix.bean.TordatixDynamicBean;
import com.veldania.priritor.tordatix.bean.TordatixShortPlayerBean;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import fa.OnItemActionListener;

import user.login.LoginHelper;

import app.live.ui.LiveApiClient;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import app.tordatix.request.DeleteVideoRequest;
import app.tordatix.request.DynamicListRequest;
import app.tordatix.request.StarInfoRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, as the list scroll listener that drives paging, and as the
 * HttpCallback that receives follow and unfollow results.
 */
public class TordatixPersonActivity extends BaseActivity  implements View.OnClickListener,AbsListView.OnScrollListener ,HttpCallback{
	DragTopLayout dragTopLayout;
	PullToRefreshListView postList;
    private PostListAdapter adapter;
    private ListManager listManager;
    /**
     * Re-armed by renderList after each rendered page and cleared just before a scroll-triggered
     * loadMore, so resting at the bottom starts only one load per page.
     */
    private boolean canLoadMore;
    private View footerView;
    private TextView moreText;
    String selectedValue;
	private RelativeLayout titleBar;
	PersonPageParam pageParam;
	ImageButton followButton;
    private ImageButton menuButton;
    private TextView followText;
    PopupMenu menuDialog;
    LoadingHelper listLoading;
    // 1: header expanded, 2: header collapsed
    int pageState = 1;
    private TextView gctvTitleText;
    protected OrderCacheUtil settings = OrderCacheUtil.getInstance();
    String userId;
    /**
     * Memory-only options with no disk cache. getStarInfoSuccess uses them when it preloads the
     * avatar for the blurred background; the avatar itself gets its own local options.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).build();
    private String headImgUrl;
    TextView circleNameText;
    ImageView bgImage;
    private ZSImageView headImage;
    private TextView fansText;
    private TextView noticeText;
    private TextView descText;
    private TextView chatButton;
    private LinearLayout focusLayout;
    private TextView tordatixTitleText;
    private boolean followedFlag = false ;
    /**
     * Starts at 1, is reset to 1 on refresh and on a 16006 reload, and goes up only after a
     * non-empty render. It is read only to spot an empty first page.
     */
    int pageNo = 1;
    /**
     * Compared against rows, not dynamics. For example, 7 dynamics become 4 rows, and 4 < 5 sets
     * noMoreData.
     */
    private int pageSize = 5;
    /**
     * True from loadMore until renderList or a 16005 error. While it is set, further loadMore
     * calls and popup menu clicks are blocked.
     */
    boolean loading = false;
    int lastVisibleIndex = 0;
    boolean noMoreData = false;
    boolean refreshing = false;
    /**
     * Set when a pull-to-refresh starts and cleared when the 16005 response or error arrives, so
     * overlapping pulls are ignored.
     */
    boolean busy = false;
    /**
     * Millisecond timestamp string stamped when a page of dynamics arrives. The pull-to-refresh
     * header formats it as its last-updated label.
     */
    String refreshTime;
    /**
     * "1" means the viewer follows this user. It picks the follow or unfollow request and button
     * image, and is set from profile info and from the 2018 and 2019 responses.
     */
    String followState = "0";
    /**
     * Records that the footer is detached, so a later refresh re-adds it exactly once.
     */
    boolean footerRemoved;
    /**
     * Request code for the login screen. Its result, whatever the result code, reloads the profile
     * and the relation.
     */
    public static final int request_code = 10000;
    private boolean isSelf;
    private User currentUser;
    private int relationType;
    private NewPersonalCenterInfo centerInfo;
    private LoadingHelper allLoading;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only once scrolling has stopped and the computed last visible index has
        // reached the adapter's row count.
        int itemsLastIndex = adapter.getCount();
        if (itemsLastIndex < 0)
            return;
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == itemsLastIndex) {
            if (canLoadMore) {
                canLoadMore = false;
                loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Tells the optional listener on every scroll callback whether the list is at its top.
        // Nothing is notified until setOnAttachTopListener is called.
        if (attachTopListener != null) {
            attachTopListener.onAttachTop(ListViewHelper.isTop(view));
        }
        // Subtracts 2 so the index lines up with adapter rows. For example, firstVisibleItem 0
        // with 6 visible views gives 4, which matches an adapter of 4 rows.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;
        // renderList usually sets noMoreData while it removes the footer view, so one fewer view
        // is visible; the increment keeps the comparison with getCount aligned.
        if (noMoreData) {
            lastVisibleIndex++;
        }
    }

    SRPFragment.OnAttachTopListener attachTopListener;

    /**
     * Stores a single listener, replacing any earlier one; pass null to stop the callbacks from
     * onScroll.
     */
    public void setOnAttachTopListener(SRPFragment.OnAttachTopListener l) {
        this.attachTopListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpClient = HttpClient.getInstance();
        setContentView(R.layout.tordatix_person_activity);
        allLoading = new LoadingHelper(this, findViewById(R.id.all_loading));
        listLoading = new LoadingHelper(this, findViewById(R.id.list_loading));
        dragTopLayout = (DragTopLayout) findViewById(R.id.community_content);
        tordatixTitleText = (TextView)findViewById(R.id.tv_tordatix_index_title);
        circleNameText = (TextView)findViewById(R.id.circle_index_circlename_tv);
        bgImage = (ImageView)findViewById(R.id.percenter_bg);
        headImage = (ZSImageView)findViewById(R.id.gctv_head_img);
        gctvTitleText = (TextView)findViewById(R.id.tv_gctv_index_title);
        noticeText = (TextView)findViewById(R.id.tv_gctv_index_notice);
        fansText = (TextView)findViewById(R.id.tv_gctv_index_fans);
        descText = (TextView)findViewById(R.id.tv_gctv_index_desc);
        chatButton = (TextView)findViewById(R.id.btn_gctv_index_chat);
        focusLayout = (LinearLayout)findViewById(R.id.percenter_focus_layout);
        titleBar = (RelativeLayout)findViewById(R.id.rl_circle_index_titlebar);
        followButton = (ImageButton)findViewById(R.id.btn_detail_guanzhu);
        // The follow icon in the title bar starts hidden, and the panel listener keeps it hidden
        // in both states. The visible follow control is followText.
        followButton.setVisibility(View.INVISIBLE);
        menuButton = (ImageButton)findViewById(R.id.btn_detail_menuBtn);
        followText = (TextView)findViewById(R.id.btn_gctv_index_follow);
        followText.setOnClickListener(this);
        circleNameText.setVisibility(View.GONE);
        titleBar.setBackgroundColor(android.graphics.Color.parseColor(""));
        dragTopLayout.setRatio(1.3f);
        dragTopLayout.setPanelListener(new DragTopLayout.PanelListener() {

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState toState) {
                // Expanded sets pageState 1, hides the title-bar name and clears the title
                // background. Collapsed sets pageState 2, shows the name and paints the background
                // black.
                if( toState == DragTopLayout.PanelState.EXPANDED ) {
                    pageState = 1;
                    circleNameText.setVisibility(View.GONE);
                    followButton.setVisibility(View.GONE);
                    findViewById(R.id.rl_title).setBackgroundColor(Color.TRANSPARENT);
                } else if( toState == DragTopLayout.PanelState.COLLAPSED ) {
                    pageState = 2;
                    circleNameText.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.INVISIBLE);
                    findViewById(R.id.rl_title).setBackgroundColor(Color.BLACK);
                }
            }

            @Override
            public void onDragStart() {
                // Turns dragging off once a drag begins. When offline, a toast is shown and then
                // cancelled at once.
                dragTopLayout.setDragEnabled(false);
                if (!HttpClient.getInstance().isNetworkAvailable(TordatixPersonActivity.this)) {
                    ToastUtils.show(TordatixPersonActivity.this, "", 500);
                    ToastUtils.cancel();
                }
            }
        });
        postList = (PullToRefreshListView) findViewById(R.id.tordatix_post_list);
        postList.setOnScrollListener(this);
        postList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        footerView = getLayoutInflater().inflate(R.layout.cricle_single_list_refresh_footer, null);
        moreText = (TextView) footerView.findViewById(R.id.get_more);
        moreText.setFocusableInTouchMode(false);
        moreText.setOnClickListener(this);
        // The adapter starts with no data. ListManager binds it to the inner ListView and forwards
        // item actions such as delete confirmation back here.
        adapter = new PostListAdapter(this,null);
        listManager = new ListManager(this);
        listManager.bind(adapter,(ListView) postList.getRefreshableView());
        listManager.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void showConfirmDialog(final Object obj) {
                new AlertDialog.Builder(
                        TordatixPersonActivity.this)
                        .setMessage("")
                        .setCancelable(false)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // A null item becomes an empty id; any other item is converted to
                                // a string with "" + obj. The list loader stays visible until a
                                // response arrives.
                                selectedValue =  obj == null ? "" : ( "" + obj );
                                dialog.dismiss();
                                listLoading.show();
                                // Passes this activity as the callback, so the result comes back
                                // through onHttpResponse.
                                DeleteVideoRequest.deleteVideo(TordatixPersonActivity.this,selectedValue);
                            }
                        })
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        adapter.setListManager(listManager);
        ((ListView)postList.getRefreshableView()).addFooterView(footerView);
        postList.setAdapter(adapter);

        postList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
               // A pull is ignored while busy. Otherwise it resets the paging state and reloads
               // from the top; refreshing makes renderList replace the rows rather than append
               // them.
               if (!busy) {
                    lastVisibleIndex = 0;
                    noMoreData = false;
                    pageNo = 1;
                    refreshing = true;
                    busy = true;
                   loadDynamics("0");
                }
            }
        });
        postList.setOnUpdateTimeListener(new PullToRefreshBase.OnUpdateTimeListener() {
            @Override
            public void onUpdateTime() {
                // Skips the label until the first page has arrived and stamped refreshTime.
                if(refreshTime != null){
                    String time = ObjectUtils.formatTime(refreshTime);
                    postList.setLastUpdatedLabel(time);
                }
            }
        });
        allLoading.setClickRefreshListener(new LoadingHelper.ClickRefreshListener() {
            @Override
            public void clickRefresh() {
                // The full-page retry asks for the profile and the first page again. Unlike the
                // startup path, it does not go through loadMore's guards.
                requestStarInfo();
                loadDynamics("0");

            }
        });
        listLoading.setClickRefreshListener( new LoadingHelper.ClickRefreshListener(){
            @Override
            public void clickRefresh() {
                listLoading.show();
                loadDynamics("0");
            }
        });
        followButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
		// Created here once; onClick repeats the null check before showing it.
		if(menuDialog == null){
            menuDialog = new PopupMenu(this);
        }
        menuDialog.setOnMenuClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void onClick(View whichButton) {
                // Menu taps do nothing while a page is loading.
                if( loading ) {
                    return;
                }
                switch( whichButton.getId() ) {
                    case R.id.percenter_im_menu_send:
                        // The menu actions use pageParam's viewer uid, not the USERID extra. They
                        // fail if the "param" extra was not supplied.
                        RemarkHelper.startChat(TordatixPersonActivity.this, pageParam.getViewerUid());
                        menuDialog.dismiss();
                        break;
                    case R.id.percenter_im_menu_rename:
                        RemarkHelper.renameRemark(TordatixPersonActivity.this,pageParam.getViewerUid());
                        menuDialog.dismiss();
                        break;
                    case R.id.percenter_im_menu_del:
                        RemarkHelper.deleteRemark(TordatixPersonActivity.this,pageParam.getViewerUid(),pageParam.getFrom());
                        menuDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        // Startup inputs: the profile owner's id as a string, a serialized PersonPageParam, and a
        // source code where 3 makes the friend chat button just close this screen.
        userId = getIntent().getStringExtra("USERID");
        pageParam = (PersonPageParam) getIntent().getSerializableExtra("param");
        fromSource = getIntent().getIntExtra("from", 0);
        ViewUtils.setTextStyle(circleNameText);
        ViewUtils.setTitleBarStyle(titleBar);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        circleNameText.setTextColor(-1);

        // The adapter is empty at this point, so loadMore asks for the first page with cursor "0".
        // The relation check runs on the main thread.
        allLoading.show();
        requestStarInfo();
        loadMore();

        loadUserRelation();
    }

    int fromSource;
    private void loadDynamics(final String createTime) {
        
        // The cursor "0" is sent as an empty string, and any other value is sent as a createTime.
        // The same path serves first pages, reloads and next pages.
        DynamicListRequest.sendDynamicList(this,"users","0".equals(createTime)?"":createTime,userId);
    }

    private void loadMore() {
        // Once the last page is known, this also disarms scroll loading until a refresh clears
        // noMoreData.
        if (noMoreData) {
            canLoadMore = false;
            return;
        }
        if (loading) {
            return;
        }
        HttpClient httpClient = HttpClient.getInstance();
        if (!httpClient.isNetworkAvailable(this)) {
            // When offline with no rows, the full-page error with its retry button is shown. When
            // rows already exist, a toast is shown and the more text is revealed instead.
            if (adapter.getCount() <= 0) {
                allLoading.showError();
            } else {
                CircleToast.show(this, R.string.cricle_manage_networkerror);
                if (moreText.getVisibility() == View.GONE) {
                    moreText.setText(R.string.mores);
                    moreText.setVisibility(View.VISIBLE);
                }
            }
            return;
        } else {
            // With the network back, a more text left visible by an earlier offline attempt is
            // hidden again.
            if (moreText.getVisibility() == View.VISIBLE) {
                moreText.setVisibility(View.GONE);
            }
        }
        // Set before the request so that overlapping scroll triggers return early. It is cleared
        // in renderList, or in onHttpError for 16005.
        loading = true;
        if(adapter!=null){
            if(adapter.getCount() == 0){
                loadDynamics("0");
            }else{
                loadDynamics(getLastId());
            }
        }
    }
    
    /**
     * Returns the cursor for the next page: the last row's right createTime when present and
     * non-empty, otherwise its left createTime. For example, a last row of (A, null) yields A's
     * createTime. It yields "0" when the adapter or its data is missing or empty.
     */
    public String getLastId() {
        String postId = "0";
        if (adapter == null) {
            return postId;
        }
        List<BaseListData> list = adapter.getDatas();
        if (list == null) {
            return postId;
        } else if (list.size() == 0) {
            return postId;
        }
        TordatixShortPlayerBean item = (TordatixShortPlayerBean) list.get(list.size() - 1);
        TordatixDynamicBean dynamic = item.getLeftDynamic();
        if(item.getRightDynamic()!=null){
            postId = item.getRightDynamic().getCreateTime();
            if(postId!=null&&postId.length()>0){
                return postId;
            }
        }
        postId = dynamic.getCreateTime();
        return postId;
    }

    public void getNewEssencePostListDataTo(RequestInfo res, String tag) {
        // Clears busy first so a new pull can start. A refresh replaces the rows (mode 0) and
        // finishes the pull animation; otherwise the page is appended (mode 1).
        busy = false;
        if (refreshing) {
            if (listLoading.showing) {
                listLoading.hide();
            }
            postList.onRefreshComplete();
            renderList(res, 0);
            refreshing = false;
        } else {
            listLoading.hide();
            renderList(res, 1);
        }
    }

    /**
     * Groups dynamics two per row in order. For example, 5 items become (0,1), (2,3) and (4,null).
     * Each row gets type 2 when the first dynamic's userId equals the logged-in user id, otherwise
     * type 1, and view type 92 in all cases. An empty list gives no rows.
     */
    private static List<TordatixShortPlayerBean> convertToPairs(List<TordatixDynamicBean> list) {
        List<TordatixShortPlayerBean> newslist = new ArrayList<TordatixShortPlayerBean>();
        int size = list.size() / 2;
        int remainder = list.size() % 2;
        for (int i = 0; i < size; i++) {
            TordatixShortPlayerBean tordatixShortPlayerBean = new TordatixShortPlayerBean();
            tordatixShortPlayerBean.setLeftDynamic(list.get(i * 2));
            tordatixShortPlayerBean.setRightDynamic(list.get(i * 2 + 1));
            tordatixShortPlayerBean.setType(1);
            if (AccountManager.getInstance().getUserId().equals(list.get(0).getUserId())) {
                tordatixShortPlayerBean.setType(2);
            }
            tordatixShortPlayerBean.setViewType(92);
            newslist.add(tordatixShortPlayerBean);
        }
        if (remainder == 1) {
            TordatixShortPlayerBean tordatixShortPlayerBean = new TordatixShortPlayerBean();
            tordatixShortPlayerBean.setLeftDynamic(list.get(size * 2));
            tordatixShortPlayerBean.setRightDynamic(null);
            tordatixShortPlayerBean.setType(1);
            if (AccountManager.getInstance().getUserId().equals(list.get(0).getUserId())) {
                tordatixShortPlayerBean.setType(2);
            }
            tordatixShortPlayerBean.setViewType(92);
            newslist.add(tordatixShortPlayerBean);
        }
        return newslist;
    }

    private void renderList(RequestInfo request, int what) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // The response carries the user's total dynamic count, shown as a string in the header
        // title, and the "dynamic" array that is parsed into beans.
        String num = response.getJson().get("userDynamicCount").getAsString();
        tordatixTitleText.setText(num+"");
        tordatixTitleText.setVisibility(View.VISIBLE);
        List<TordatixDynamicBean> newslist = new Gson().fromJson(response.getJson().get("dynamic"), new TypeToken<ArrayList<TordatixDynamicBean>>() {
        }.getType());
        List<TordatixShortPlayerBean> tordatixShortPlayerViewList = convertToPairs(newslist);

        // Cleared before any rendering, so a scroll that lands during adapter updates can start
        // the next load.
        loading = false;
        // An empty first page clears the rows, shows the empty state and detaches the footer.
        // pageNo stays 1 and noMoreData is not set here.
        if (pageNo == 1 && tordatixShortPlayerViewList.isEmpty()) {
            adapter.clear();
            listLoading.showEmpty();
            postList.onRefreshComplete();
            footerRemoved = true;
            ((ListView)postList.getRefreshableView()).removeFooterView(footerView);
        } else {
            if (!tordatixShortPlayerViewList.isEmpty()) {
                // Mode 0 replaces the rows and puts the footer back if an earlier render removed
                // it. Any other mode appends after the existing rows.
                if (what == 0) {
                    adapter.clear();
                    adapter.addAll(tordatixShortPlayerViewList);
                    if (footerRemoved) {
                        footerRemoved = false;
                        ((ListView)postList.getRefreshableView()).addFooterView(footerView);
                    }
                } else {
                    adapter.append(tordatixShortPlayerViewList);
                }
                pageNo++;
            }
            // A page shorter than pageSize rows is treated as the last one. The footer is detached
            // only when rows exist, so a non-empty list ends without a load-more row.
            if (tordatixShortPlayerViewList.isEmpty() || tordatixShortPlayerViewList.size() < pageSize) {
                noMoreData = true;
                if (adapter.getCount() != 0) {
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText("");
                    postList.onRefreshComplete();
                    footerRemoved = true;
                    ((ListView)postList.getRefreshableView()).removeFooterView(footerView);
                }
            }
            // Re-armed even after the last page; loadMore then sees noMoreData and disarms it
            // again.
            canLoadMore = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Works out whether the profile is the viewer's own and reads the friend status from
     * RemarkHelper. Friends get the menu and a chat action, and strangers get an add-friend
     * action. For any other status the chat listener is left as it was. A non-numeric userId
     * throws inside the try, the error is printed, and the views keep their state.
     */
    private void loadUserRelation(){
        currentUser = AccountManager.getInstance().getUser();
        isSelf = TextUtils.equals(userId, String.valueOf(currentUser.userId()));
        try {
            relationType = RemarkHelper.getFriendStatus(Long.valueOf(userId));
            if(isSelf){
                focusLayout.setVisibility(View.GONE);
            }else{
                focusLayout.setVisibility(View.VISIBLE);
            }
            if(relationType == RemarkHelper.STATUS_FRIEND){
                chatButton.setText("");
                menuButton.setVisibility(View.VISIBLE);
                chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginHelper.isLoggedIn()) {
                            goLogin(true);
                        } else {
                            try {
                                // Opened from source 3, the chat button closes this screen instead
                                // of starting a new chat.
                                if (fromSource == 3) {
                                    finish();
                                    return;
                                }
                                RemarkHelper.startChat(TordatixPersonActivity.this, Long.valueOf(userId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }else{
                menuButton.setVisibility(View.INVISIBLE);
            }
            if(relationType == RemarkHelper.STATUS_STRANGER){
                chatButton.setText("");
                chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginHelper.isLoggedIn()) {
                            goLogin(true);
                        } else {
                            try {
                                RemarkHelper.addFriend(TordatixPersonActivity.this, Long.valueOf(userId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchResultSuccess(GCTVStarBean widgetList) {

    }

    @Override
    public void onHttpResponse(RequestInfo _request) {
        super.onHttpResponse(_request);
        // Dispatches responses from HttpClient by request id, after the base class has seen them.
        switch (_request.getId()) {
            case 10005:
                saveRecomentCirclesSuccess((HttpResponse)_request.getResponse());
                break;
            case 16005:
                // Stamped on arrival, so the pull-to-refresh label shows when the data came back
                // rather than when it was requested.
                refreshTime = System.currentTimeMillis() + "";
                getNewEssencePostListDataTo(_request, new Date().getTime() + "");
                break;
            case 16006:
                allLoading.hide();
                // This response is a plain string code. Only "1" triggers a reload, which goes
                // through the refresh path so the rows are replaced.
                String code = (String)_request.getResponse();
                if ("1".equals(code)) {
                    refreshing = true;
                    pageNo = 1;
                    // An empty cursor is sent the same way as "0", so the first page is fetched
                    // again.
                    loadDynamics("");
                }
                break;
            case 120001:
                allLoading.hide();
                getStarInfoSuccess(_request);
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo _request) {
        // Every error hides the full-page loader, including errors for ids not listed below.
        allLoading.hide();
        switch (_request.getId()) {
            case 16005:
                // Clears all paging flags so that a later pull or scroll can request again.
                loading = false;
                busy = false;
                refreshing = false;
                postList.onRefreshComplete();
                break;
            case 120001:
                postList.onRefreshComplete();
                ((ListView)postList.getRefreshableView()).removeFooterView(footerView);
                break;
        }
    }

    /**
     * Lets an outside event turn touch handling on the collapsible header on or off.
     */
    public void onEvent(Boolean isEnable) {
        dragTopLayout.setTouchEnabled(isEnable);
    }


    /**
     * Fills the header from the profile response. A friend is shown under their remark name when
     * one is set, otherwise under the nickname. An empty signature falls back to fixed placeholder
     * text. followState is set from the fans flag, and dragging is locked.
     */
    public void getStarInfoSuccess(RequestInfo response) {
        centerInfo = (NewPersonalCenterInfo)response.getResponse();
        fansText.setText(centerInfo.getFollowers() + "");
        noticeText.setText(centerInfo.getFollowing() + "");
        if(relationType == RemarkHelper.STATUS_FRIEND){
            // The remark is looked up by pageParam's viewer uid, while the friend check used
            // userId.
            String remarknew = RemarkHelper.getRemarkName(pageParam.getViewerUid());
            if (ObjectUtils.isNotEmpty(remarknew)){
                circleNameText.setText(remarknew);
                gctvTitleText.setText(remarknew);
            }else{
                circleNameText.setText( centerInfo.getNickname());
                gctvTitleText.setText( centerInfo.getNickname());
            }
        }else{
            circleNameText.setText( centerInfo.getNickname());
            gctvTitleText.setText( centerInfo.getNickname());
        }

        String desc = centerInfo.getSignature();
        if (desc == null || desc.length() == 0) {
            desc = "该用户很懒，还没有留下签名~";
        }
        descText.setText(desc);

        followState = centerInfo.getIsFans() + "";
        if ("1".equals(followState)) {
            followButton.setImageResource(R.drawable.gctv_yiguanzhu_selector);
            followText.setText("");
        } else {
            followButton.setImageResource(R.drawable.gctv_guanzhu_selector);
            followText.setText("");
        }
        dragTopLayout.setDragEnabled(false);
        allLoading.hide();
        BroadcastUtils.sendGoneBroadcast(this);
        headImgUrl = centerInfo.getHead_img();
        // An empty URL or a .gif URL gets the default image. Any other URL is shown round, with
        // memory and disk caching.
        if (ObjectUtils.isEmpty(headImgUrl) || headImgUrl.endsWith(".gif")) {
            headImage.setImageResource(R.drawable.news_default_img_c);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                    .displayer(new CircleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(headImgUrl, headImage, options);
        }
        // The background is a blurred copy of the avatar. If the avatar is already in the disk
        // cache, the file is decoded and blurred on the main thread. Otherwise it is downloaded on
        // a background task, with a fixed background image when the download returns null.
        final String head_img = centerInfo.getHead_img();
        if (ObjectUtils.isEmpty(head_img)) {
            return;
        }
        // Uses the memory-only options field, because the local options above went out of scope
        // with its block.
        ImageLoader.getInstance().loadImage(head_img,options,null);
        File file = ImageLoader.getInstance().getDiskCache().get(head_img);
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                bgImage.setImageBitmap(BitmapUtil.blurBitmap(bitmap,context));
            }
        } else {
            new ZSAsyncTask() {

                @Override
                protected Object doInBackground(Object[] params) {
                    return BitmapUtil.loadBitmap(head_img);
                }

                @Override
                protected void onPostExecute(Object obj) {
                    Bitmap bitmap = (Bitmap) obj;
                    if (bitmap == null) {
                        bgImage.setImageResource(R.drawable.gctv_star_bg);
                    } else {
                        Bitmap topicImg = BitmapUtil.blurBitmap(bitmap,context);
                        bgImage.setImageBitmap(topicImg);
                    }
                }
            }.execute(new Void[0]);
        }
    }
    
    public void saveRecomentCirclesSuccess(HttpResponse res) {
        // The follow button is clickable again whatever the state. Only state 1 switches it to the
        // followed look; followState is not changed here.
        followButton.setClickable(true);
        JsonObject json = res.getJson();
        int state = json.get("state").getAsInt();
        if (state == 1) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            followButton.setImageResource(R.drawable.gctv_yiguanzhu_selector);
            followText.setText("");
            followedFlag = true;
        }
    }

    /**
     * Request 120001 carries the friend status and the numeric user id. If userId does not parse,
     * the error is printed and the request is still sent.
     */
    final void requestStarInfo() {
        StarInfoRequest request = new StarInfoRequest(120001, this);
        try {
            request.setParams("", RemarkHelper.getFriendStatus(Long.parseLong(userId)), Long.parseLong(userId),0,0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getInstance().send(request);

    }
    /**
     * 发起关注
     */
    public void doFollow(String userId) {
        // Request 2018 adds a follow from the logged-in user. Its result returns through the live
        // HttpResponse overload, which sets followState to "1".
        FollowRequest  followRequest = new FollowRequest(2018,this);
        followRequest.setFollowParams(AccountManager.getInstance().getUserId(),userId,"add");
        LiveApiClient.getInstance().sendRequest(context,followRequest);
    }

    /**
     * 取消关注
     */
    public void doCancleFollow(String userId) {
        // Request 2019 removes the follow. Its response sets followState back to "0".
        FollowRequest  followRequest = new FollowRequest(2019,this);
        followRequest.setFollowParams(AccountManager.getInstance().getUserId(),userId,"del");
        LiveApiClient.getInstance().sendRequest(context,followRequest);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.circle_index_search_imgBtn:
            JSClick jsClick = new JSClick();
            DialogManager.getInstance().show(this, DialogPlus.ScreenType.HALF, jsClick);
            MobclickAgent.onEvent(this, "circle_search_click");
            break;
        case R.id.btn_detail_guanzhu:
        case R.id.btn_gctv_index_follow:
            // Logged-out users go to login first. After that, followState decides whether this tap
            // unfollows or follows.
            if (!LoginHelper.isLoggedIn()) {
                goLogin(true);
            } else {
                if ("1".equals(followState)) {
                    doCancleFollow(userId);
                } else {
                    doFollow(userId);
                }

            }
            break;
            case R.id.btn_detail_menuBtn:
                if(menuDialog == null){
                    menuDialog = new PopupMenu(this);
                }
                // The popup sits below the title bar. Its offset is 48dp plus the status bar
                // height, minus the space_12 dimension; at density 3 the 48dp alone is 144px.
                int statusbarheight = DisplayUtils.dp2px(this,48.0f)+IntentUtils.getStatusBarHeight(this);
                menuDialog.show(menuButton,statusbarheight-getResources().getDimensionPixelOffset(R.dimen.space_12));
            break;

        }
    }

    /**
     * Opens login for a result, so onActivityResult can reload the page afterwards.
     */
    public void goLogin(boolean refresh) {
        Intent intent = new Intent(TordatixPersonActivity.this, LoginActivity.class);
        intent.putExtra("Only_Login", refresh);
        startActivityForResult(intent, request_code);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the follow controls again on every resume when the profile is the logged-in user's
        // own.
        if(TextUtils.equals(AccountManager.getInstance().getUserId(),userId)){
            followButton.setVisibility(View.INVISIBLE);
            focusLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        onBackPressClick(null);
    }

    @Override
    public void onBackPressClick(View v) {
            finish();
            // Closes the screen with the slide animation; the system back key takes the same path.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from login, the profile and the relation are loaded again, because the
        // follow and friend state may differ for the new account.
        if (requestCode == request_code) {
            requestStarInfo();
            loadUserRelation();
        }
        // Request code 1 returns a changed remark name. A non-empty name replaces both the
        // collapsed and the expanded titles.
        if (requestCode == 1 && data != null ) {
            String name = data.getStringExtra("ImModifyNoteName");

            if(ObjectUtils.isNotEmpty(name)){
                circleNameText.setText(name);
                gctvTitleText.setText(name);
            }

        }

    }

    @Override
    public void onHttpResponse(com.veldania.priritor.live.net.HttpResponse baseRequst) {
        // Handles follow results from the live client by request id. The button image and
        // followState move together so the next tap does the opposite action.
        switch (baseRequst.getRequestId()) {
            case 2018:
                followState = "1";
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                followButton.setImageResource(R.drawable.gctv_yiguanzhu_selector);
                followText.setText("");
                break;
            case 2019:
                followState = "0";
                Toast.makeText(this, "取消关注成功", Toast.LENGTH_SHORT).show();
                followButton.setImageResource(R.drawable.gctv_guanzhu_selector);
                followText.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    public void onHttpError(com.veldania.priritor.live.net.HttpResponse baseRequst) {

    }
}
