/*
 * Shows a user's profile page: a header with name, round avatar and blurred background, follow and
 * friend buttons, and a tab pager whose tabs depend on the user's type. On create it reads the
 * target user id from the intent and sends a user-type request (id 36001). Its response stores
 * userType and then sends the personal-center request (id 120001), whose parsed result fills the
 * header and builds the tabs through setupTabs and createFragment. Follow and unfollow go through
 * a second client and come back through the other onHttpResponse overload, which keeps
 * followStatus and the button label in step. Tabs load their first data only when selected, and
 * loadData shares the page to a chosen channel.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.uil.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.priritor.special.fragment.SCIMGroupFragment;
import com.umeng.analytics.MobclickAgent;
import com.veldania.priritor.GCTV.fragment.GCTVNewsFragment;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoadDataCallback;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.fragment.CircleBarFragment;
import com.veldania.priritor.circle.fragment.EssencePostFragment;
import com.veldania.priritor.circle.model.PersonalCenterInfo;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.fragment.BlogFragment;
import com.veldania.priritor.fragment.ChatRoomFragment;
import com.veldania.priritor.fragment.CommonFragment;
import com.veldania.priritor.fragment.KunlunJueFragment;
import com.veldania.priritor.fragment.MySharesFragment;
import com.veldania.priritor.fragment.QAFragment;
import com.veldania.priritor.fragment.SRPFragment;
import com.veldania.priritor.fragment.XiaoDanganFragment;
import com.veldania.priritor.im.util.RemarkHelper;
import com.veldania.priritor.live.fragment.LiveStarAppearanceFragment;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.NavigationBar;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.share.QQShareManager;
import com.veldania.priritor.share.SinaWeiboShareManager;
import com.veldania.priritor.share.TencentWeiboShareManager;
import com.veldania.priritor.share.WeixinShareManager;
import com.veldania.priritor.ui.CustomViewPager;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.ViewPagerWithTips;
import com.veldania.priritor.ui.lib.DialogManager;
import com.veldania.priritor.ui.lib.DialogPlus;
import com.veldania.priritor.utils.BroadcastUtils;
import com.veldania.priritor.utils.CollectionUtil;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.ExifUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.request.UserTypeRequest;

import app.live.ui.LiveApiClient;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import personal.PersonalCenterRequest;

import sharing.ShareContent;

import app.util2.AppUtils;

import user.login.LoginHelper;

import login.LoginStateCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HostDetailActivity extends BaseActivity implements View.OnClickListener, LoadDataCallback, HttpCallback{
    public static final int REQUEST_CODE_LOGIN_ACTIVITY = 900;
    public static final int REQUEST_CODE_MEMBER_SETTING_ACTIVITY = 1001;
    public static final int REQUEST_CODE_POST_DETAIL_ACTIVITY = 1002;
    /** 我 */
    public static final int IM_STATUS_SELF = 1;
    /** 好友 */
    public static final int IM_STATUS_FRIEND = 2;
    /** 非好友 */
    public static final int IM_STATUS_ADD = 3;
    /**
     * Caches on disk only, not in memory; used when fetching the avatar so its cached file can be
     * read back and blurred into the header background.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().
            cacheOnDisk(true).cacheInMemory(false).build();
	

    private PagerSlidingTabStrip tabStrip;
    private CustomViewPager viewPager;
    private RelativeLayout titleBar;
    private Button followButton;
    private Button addFriendButton;
    /**
     * Always this activity; the async background-loading task uses it as the context for blurring.
     */
    private HostDetailActivity hostActivity;
    protected OrderCacheUtil configManager = OrderCacheUtil.getInstance();
    private TabPagerAdapter pagerAdapter;
    int loadMode = 1;
    /**
     * Stays "1" until the 36001 response replaces it, and it decides which tabs getStarInfoSuccess
     * builds.
     */
    String userType = "1";
    
    private String interestType = "interest";
    /**
     * Filled in the same order as srpFragments, so title i labels fragment i; the adapter holds
     * these same list objects.
     */
    private List<String> tabTitles = new ArrayList<>();
    private ArrayList<SRPFragment> srpFragments = new ArrayList<SRPFragment>();
    private List<BlogFragment> blogFragments = new ArrayList<>();
    private String keyword;
    private String fromSource;
    private String targetMd5;
    private List<Integer> numbers = new ArrayList<>();
    private View refreshProgressBar;
    private ImageView infoBg;
    private TextView nameText;
    private ZSImageView headImage;
    private ImageView editIcon;
    public List<NavigationBar> navs;
    /**
     * Friend status returned by RemarkHelper, compared against the IM_STATUS_* constants above.
     */
    public int imStatus;
    ImageView personalBg;
    LoadingHelper loadingView;
    /** 对方的userId */
    long otherUserId;
    /** 我（登录用户） */
    User currentUser;

    /**
     * False whenever no user is logged in, because currentUser is null then.
     */
    boolean isSelf;

    /**
     * The id travels as a String extra and onCreate parses it with Long.valueOf, so it must be a
     * decimal number such as "12345".
     */
    public static void invoke(Activity context, String otherUserid,int requestcode) {
        Intent intent = new Intent(context, HostDetailActivity.class);
        intent.putExtra("otherUserid", otherUserid);
        context.startActivityForResult(intent,requestcode);
        context.overridePendingTransition(com.zensarix.sdk.R.anim.left_in, com.zensarix.sdk.R.anim.left_out);
    }
    public static void invoke(Context context, String otherUserid) {
        Intent intent = new Intent(context, HostDetailActivity.class);
        intent.putExtra("otherUserid", otherUserid);
        context.startActivity(intent);
    }
    /**
     * 跳转登录页面
     * 
     * @param context
     *            上下文
     * @param isCallBack
     *            是否需要回调
     */
    public static void goLogin(final Context context, boolean isCallBack) {
        // isCallBack travels as the "Only_Login" extra; no result is awaited here.
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.putExtra("Only_Login", isCallBack);
        context.startActivity(loginIntent);
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		setContentView(R.layout.superchain_detail_activity);
		loadingView = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        refreshProgressBar = findViewById(R.id.refresh_progressbar);
        infoBg = (ImageView) findViewById(R.id.iv_information_bg);
        personalBg = (ImageView) findViewById(R.id.percenter_bg);
        headImage  = (ZSImageView) findViewById(R.id.gctv_head_img);
        editIcon = (ImageView) findViewById(R.id.gctv_icon_edit);
        nameText  = (TextView) findViewById(R.id.tv_sc_index_name);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.circle_index_indicator);
        titleBar = (RelativeLayout) findViewById(R.id.rl_circle_index_titlebar);
        followButton = (Button) findViewById(R.id.btn_sc_index_follow);
        followButton.setOnClickListener(this);
        addFriendButton = (Button) findViewById(R.id.btn_sc_addfriend);
        tabStrip.setTextColorResource(R.color.pstrip_text__normal_color);
        tabStrip.setShouldExpand(true);
        tabStrip.setAllCaps(false);
        tabStrip.setIndicatorColor(Color.parseColor("#fe4041"));
        tabStrip.setSelectedTextColor(Color.parseColor("#fe4041"));
        tabStrip.setTextSize(getResources()
                 .getDimensionPixelSize(R.dimen.space_16));
        tabStrip
                .setTabPaddingLeftRight(getResources().getDimensionPixelOffset(R.dimen.space_0));
        tabStrip
                .setUnderlineColorResource(R.color.bar_line_color);
        ImageButton leftBtn = (ImageButton) findViewById(R.id.circle_index_back_imgBtn);
        leftBtn
                .setImageResource(R.drawable.goback_button_selector);
        // The title bar starts transparent so the blurred background shows through. It is set
        // again after the status-bar adjustment below.
        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        viewPager = (CustomViewPager) findViewById(R.id.circle_index_viewpager);
        // Lazy loading: a tab fetches its first data only the first time it is selected and has
        // not loaded yet, except MySharesFragment and ChatRoomFragment, which are left alone.
        tabStrip.pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                SRPFragment srpFragment = getCurrentFragment();
                if (!srpFragment.hasLoaded) {
                    if ((srpFragment instanceof MySharesFragment))
                        return;
                    if ((srpFragment instanceof ChatRoomFragment))
                        return;
                    srpFragment.loadFirstData();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // Swiping past the pager's edge leaves the page the same way the back key does.
        viewPager.setOnSwipeOutListener(new ViewPagerWithTips.OnSwipeOutListener() {

            @Override
            public void onSwipeOut() {
                onBackPressClick(null);
            }
        });

        viewPager.setOnLastPageListener(new ViewPagerWithTips.OnLastPageListener() {

            @Override
            public void onLastPage() {// 弹出已经到最后提示
                Toast.makeText(HostDetailActivity.this, "已经到最后一页",
                        Toast.LENGTH_SHORT).show();
            }
        });
        //刷新加载
        loadingView.setClickRefreshListener(new LoadingHelper.ClickRefreshListener() {
            @Override
            public void clickRefresh() {
            }
        });
        navs = new ArrayList<NavigationBar>();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        keyword = getIntent().getStringExtra("keyword");
        // Falls back to an empty string so the search link and the share link never receive a null
        // keyword.
        keyword = ObjectUtils.isNotEmpty(keyword) ? keyword
                .replaceAll("\u00A0", " ") : ""; // 替换不间断空格
        fromSource=getIntent().getStringExtra("from");
        targetMd5 = getIntent().getStringExtra("md5");
        // Moves the title bar clear of the status bar; the transparent background is applied again
        // right after.
        ViewUtils.adjustForStatusBar(titleBar);
        titleBar.setBackgroundColor(Color.TRANSPARENT);

        // 获得对方userId
        otherUserId = Long.valueOf(getIntent().getStringExtra("otherUserid"));
        currentUser = AccountManager.getInstance().getUser();
        //是否是自己
        isSelf = currentUser != null && otherUserId == currentUser.userId();
        // 先获取userType　再获取个人信息
        String userid = otherUserId + "";
        // The id 36001 routes the reply to the matching case in onHttpResponse; the profile
        // request is sent only from there, so userType is known before tabs are built.
        UserTypeRequest userTypeRequest = new UserTypeRequest(36001,this);
        userTypeRequest.setUserId(userid );
        HttpClient.getInstance().sendRequest(userTypeRequest);
        try {
            // Any exception from the friend-status lookup or the button setup is caught below and
            // only printed, leaving the friend button with its layout defaults.
            int state = RemarkHelper.getFriendStatus(otherUserId);
            imStatus = state;
            if (isSelf) {
                //自己的视图
                addFriendButton.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                // The header background is shortened to 170 dp, converted to pixels, because both
                // action buttons are hidden for one's own page.
                personalBg.getLayoutParams().height = DisplayUtils.dip2px(this, 170.0F);
            }
            // Friends get a chat button and non-friends an add-friend button; IM_STATUS_SELF or
            // any other value leaves the button's text and listener untouched.
            if (state == IM_STATUS_FRIEND) {
                addFriendButton.setText("开始聊天");
                addFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (loadingView != null && loadingView.loading) {
                            // 数据加载中
                        } else {
                            // A userType of "0" (a guest) is sent to the login page
                            // instead of to chat or add-friend. While loading is shown, clicks do
                            // nothing.
                            if ("0".equals(AccountManager.getInstance().getUserType())) {
                                goLogin(HostDetailActivity.this, true);
                            } else {
                                try {
                                    RemarkHelper.startChat(HostDetailActivity.this, otherUserId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } else if (state == IM_STATUS_ADD) {
                addFriendButton.setText("加为好友");
                addFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (loadingView != null && loadingView.loading) {
                            // 数据加载中
                        } else {
                            // Same guard as the chat branch: guests go to login, and clicks during
                            // loading are ignored.
                            if ("0".equals(AccountManager.getInstance().getUserType())) {
                                goLogin(HostDetailActivity.this, true);
                            } else {
                                try {
                                    RemarkHelper.addFriend(HostDetailActivity.this, otherUserId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Records an analytics event each time the page is created.
        MobclickAgent.onEvent(this, "circle_activity");
    }
    /**
     * Read by loadData when building ShareContent; shareBitmap is decoded there from the
     * disk-cached copy of shareImageUrl.
     */
    private String shareSubtitle;
    private String shareImageUrl;
    private Bitmap shareBitmap;
    private ShareContent shareContent;

    @Override
    public void onHttpResponse(RequestInfo request) {
		super.onHttpResponse(request);
        switch (request.getId()) {
            // Reply to a follow call; saveRecomentCirclesSuccess changes only the toast and label.
            case 10005:
                saveRecomentCirclesSuccess((HttpResponse)request.getResponse());
                break;
            case 36001:
                HttpResponse response6 = (HttpResponse) request.getResponse();
                // Reads "userType" from the response body, then sends the profile request for the
                // viewed user with the current token; its reply arrives as 120001.
                userType = response6.getBody().get("userType").getAsString();
                long authorId = otherUserId;//明星的id
                String token = AccountManager.getInstance().getToken();
                PersonalCenterRequest starRequest = new PersonalCenterRequest(
                        120001,this);
                starRequest.setParams(authorId, token,"1");
                httpClient.sendRequest(starRequest);
                break;
            case 120001:
                this.getPersonalCenterInfoSuccess((HttpResponse) request.getResponse());
                break;
            // Broadcasts a cache refresh and stores 1 under "community_last_refresh_time" for the
            // logged-in user, whose id must parse as a long.
            case 19015:
                Intent intentGotoBall1 = new Intent();
                intentGotoBall1.setAction("refresh_ball_from_cache");
                context.sendBroadcast(intentGotoBall1);
                CacheManager.getInstance().putLong(Long.parseLong(AccountManager.getInstance().getUserId()),
                        "community_last_refresh_time", 1L);
				break;
			default:
				break;
		}
	}

    @Override
    public void onHttpError(RequestInfo request) {

    }

    private PersonalCenterInfo personalInfo;
    private int followStatus;


    /**
     * Called only after the profile JSON is parsed; it fills the header, then rebuilds the tabs,
     * then loads the avatar and blurred background.
     */
    public void getStarInfoSuccess(PersonalCenterInfo starInfo) {
        PersonalCenterInfo.Viewer viewer = starInfo.getPerson();
        // An isFans value of 1 means the logged-in user already follows this user; onClick uses
        // followStatus to choose follow or unfollow.
        followStatus = viewer.getIsFans();
        nameText.setText(viewer.getNickname());
        if (followStatus == 1) {
            followButton.setText("已关注");
        } else {
            followButton.setText("关注");
        }
        if (isSelf) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        refreshProgressBar.setVisibility(View.INVISIBLE);
        loadingView.hideLoading();
		BroadcastUtils.sendGoneBroadcast(this);
        // A local list that setupTabs stores into the navs field, replacing the earlier one.
        List<NavigationBar> navs = new ArrayList<NavigationBar>();
        // Tabs by userType: "1" gives one live tab; "2" gives live, a profile web page (tag=2) and
        // group chat, and shows the edit icon; "3" gives two web pages with tag=1 and tag=2; any
        // other value gives an empty list, so setupTabs shows the no-data view.
        if(userType.equals("1")){
            NavigationBar na = new NavigationBar();
            na.setTitle("直播");
            na.setCategory("GCTV明星颜值直播");
            navs.add(na);
        }else if(userType.equals("2")){
            NavigationBar na = new NavigationBar();
            na.setTitle("直播");
            na.setCategory("GCTV明星颜值直播");
            navs.add(na);

            NavigationBar na1 = new NavigationBar();
            na1.setTitle("小档案");
            na1.setUrl(UrlConfig.getChaoJiHongLian()+"user/detail?USERID="+otherUserId+"&tag=2");
            na1.setCategory("web");
            navs.add(na1);

            NavigationBar na2 = new NavigationBar();
            na2.setTitle("群聊");
            na2.setCategory("tordatixGroup");
            navs.add(na2);
            // 修改资料
            editIcon.setVisibility(View.VISIBLE);
        }else if(userType.equals("3")){
            NavigationBar na1 = new NavigationBar();
            na1.setTitle("课程");
            // For example, user id 42 gives the path "user/detail?USERID=42&tag=1" after the base
            // URL.
            na1.setUrl(UrlConfig.getChaoJiHongLian()+"user/detail?USERID="+otherUserId+"&tag=1");
            na1.setCategory("web");
            navs.add(na1);

            NavigationBar na2 = new NavigationBar();
            na2.setTitle("小档案");
            na2.setUrl(UrlConfig.getChaoJiHongLian()+"user/detail?USERID="+otherUserId+"&tag=2");
            na2.setCategory("web");
            navs.add(na2);
        }
        setupTabs(navs);

        // An empty avatar URL shows the default image, and the early return below then also skips
        // the blurred background.
        if (ObjectUtils.isEmpty(viewer.getHead_img())) {
            headImage.setImageResource(R.drawable.news_default_img_c);
        } else {
            DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new CircleBitmapDisplayer())
                    .build();
            ImageLoader.getInstance().displayImage(viewer.getHead_img(), headImage, roundOptions);
        }
        final String img = viewer.getHead_img();
        if (ObjectUtils.isEmpty(img)) {
            return;
        }
        // With a null listener this call only starts caching the avatar on disk; the lookup that
        // follows finds a file only if one is already cached.
        ImageLoader.getInstance().loadImage(img, options, null);
        File file = ImageLoader.getInstance().getDiskCache().get(img);
        // A cached file is decoded here on the main thread; otherwise a background task downloads
        // the bitmap and blurs it on completion, and a null bitmap leaves the background
        // unchanged.
        if (file != null) {
            Bitmap bmp = BitmapFactory
                    .decodeFile(file.getAbsolutePath());
            if (bmp != null) {
                personalBg.setImageBitmap(ExifUtils.blurBitmap(bmp, hostActivity));
            }
        } else {
            new ZSAsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... params) {
                    return ExifUtils.loadBitmap(img);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        personalBg.setImageBitmap(ExifUtils.blurBitmap(
                                bitmap, hostActivity));
                    }
                }

            }.execute();
        }
    }

	
	
	/**
	 * Only a "state" of 1 is acted on; any other value is ignored silently.
	 */
	public void saveRecomentCirclesSuccess(HttpResponse response) {
		int status = response.getBody().get("state").getAsInt();
		if (status == 1) {
			Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
			followButton.setText("已关注");
		}
	}

	/**
	 * Rebuilds all tabs from navs; the fragment and title lists are cleared and refilled in
	 * parallel, so index i matches across navs, fragments and titles.
	 */
	private void setupTabs(List<NavigationBar> navs) {
		this.navs = navs;
        // Null or empty input shows the no-data view and leaves the old fragments in place.
        if (CollectionUtil.isEmpty(navs)) {
            loadingView.showNoData();
            return;
        }
		srpFragments.clear();
		tabTitles.clear();
		for (int i = 0; i < navs.size(); i++) {
			SRPFragment srpFragment = createFragment(navs.get(i));
			srpFragments.add(srpFragment);
			tabTitles.add(navs.get(i).title());
		}
		if (srpFragments.size() > 0) {
			// The adapter keeps references to these lists, and its POSITION_NONE answer makes the
			// pager drop old pages after notifyDataSetChanged.
			pagerAdapter.setFragments(srpFragments);
			pagerAdapter.setTitles(tabTitles);
			pagerAdapter.notifyDataSetChanged();
			viewPager.setAdapter(pagerAdapter);
			tabStrip.setViewPager(viewPager);
			viewPager.setCurrentItem(0);
            // A single tab needs no strip, so the strip is hidden.
            if (navs.size() == 1) {
                tabStrip.setVisibility(View.GONE);
            }
        }
        // Selects the tab whose md5 equals the intent's "md5" extra; if several match, the last
        // one wins, and no match keeps tab 0.
        for(int i=0;i<navs.size();i++){
            if(targetMd5 != null && targetMd5.equals(navs.get(i).md5())){
                viewPager.setCurrentItem(i);
            }
        }
    }

	/**
	 * Maps a tab's category string to its fragment type; type and keyword are set on the kinds
	 * that get them, and unknown categories fall to CommonFragment.
	 */
	private SRPFragment createFragment(NavigationBar nvb) {
		SRPFragment srpFragment = null;
		if (nvb == null) {
			// A null bar still yields a CommonFragment, built with the null bar.
			srpFragment = new CommonFragment(this, nvb);
			srpFragment.type = interestType;
			srpFragment.keyword = keyword;
			return srpFragment;
		}
		String category = nvb.category();

        if ("百科".equals(category)) {
            srpFragment = new XiaoDanganFragment(this, nvb);
            return srpFragment;
        } else if ("有问必答".equals(category)) {
            srpFragment = new QAFragment(this, nvb, interestType);
            srpFragment.type = interestType;
            srpFragment.keyword = keyword;
            return srpFragment;
        }else if ("tordatixGroup".equals(category)) {
            // The group-chat fragment receives the viewed user's id as the "userId" string
            // argument.
            SCIMGroupFragment scimFragment = new SCIMGroupFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", otherUserId + "");
            scimFragment.setArguments(bundle);
            return scimFragment;
        }else if ("web".equals(category) || "protistNews".equals(category) || "internet".equals(category)) {
            srpFragment = new KunlunJueFragment(this, nvb);
            srpFragment.type = interestType;
            srpFragment.keyword = keyword;
            return srpFragment;
        } else if ("GCTV明星颜值直播".equals(category)) {
            // Keeps 0 if conversion throws; otherwise the live fragment gets the viewed user's id.
            long userId = 0;
            try {
                userId = Long.valueOf(otherUserId);
            } catch (Exception e) {
            }
            return LiveStarAppearanceFragment.newInstance(userId);
        }else {
            srpFragment = new CommonFragment(this, nvb, interestType);
            srpFragment.type = interestType;
            srpFragment.keyword = keyword;
            return srpFragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_index_search_imgBtn :// 搜索
                JSClick jsClick;
                jsClick = new JSClick();
                String url = UrlConfig.S_CURRENT_PAGE;
                // Uri.encode escapes the keyword before it becomes the k parameter; for example "a
                // b" becomes "?k=a%20b".
                String sKeyWord = Uri.encode(keyword);
                jsClick.setUrl(url + "?k=" + sKeyWord);
                DialogManager.getInstance().show(
                        HostDetailActivity.this, DialogPlus.ScreenType.HALF, jsClick);
                MobclickAgent.onEvent(HostDetailActivity.this,
                        "circle_search_click");
                break;
            case R.id.btn_sc_index_follow:
                // Logged-out users go to login first; otherwise followStatus 1 sends an unfollow,
                // any other value a follow.
                if (!LoginHelper.isLoggedIn()) {
                    goLogin(this, true);
                    return;
                }
                if (followStatus == 1) {
                    doCancleFollow(otherUserId + "");
                } else {
                    doFollow(otherUserId + "");
                }
            break;
            default:
                break;
        }
    }

    /**
     * 按分享渠道分享当前页面
     */
    @Override
    public void loadData(int type) {
        if (!IntentUtils.hasSdcard()) {
            Toast.makeText(MainApplication.getInstance(),
                    getString(R.string.sdcard_exist),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!HttpClient.getInstance().isNetworkAvailable(HostDetailActivity.this)) {
            return;
        }
        // A null or empty image URL, or a cache miss, leaves shareBitmap as it was before this
        // call.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            File file = ImageLoader.getInstance().getDiskCache()
                    .get(shareImageUrl);
            if (file != null) {
                shareBitmap = BitmapFactory.decodeFile(file
                        .getAbsolutePath());
            }
        }

        // The keyword is appended unencoded, followed by the logged-in user's id and the app's
        // English name.
        String shareUrl = UrlConfig.HOST_LIVE_SHARE + "Widgetshare/circlelist" +
                "?keyword=" + keyword + "&userid=" + AccountManager.getInstance().getUserId()
                + "&from=singlemessage&pfAppName=" + AppUtils.getAppEnglishName(HostDetailActivity.this);
        shareContent = new ShareContent(
                "interest_name", shareUrl, shareBitmap,
                "interest_name", shareImageUrl);
        shareContent.setSubtitle(shareSubtitle);
        shareContent.setKeyword(keyword);
        switch (type) {
        case 1:
            QQShareManager qqShare = QQShareManager.getInstance();
            qqShare.share(this, shareContent);
            break;
        case 2:
            shareContent.setContent("interest_name  interestDesc");
            // 分享到微信好友
            WeixinShareManager.getInstance().share(shareContent, false);
            break;
        case 3:
            shareContent.setContent("interest_name  interestDesc");
            // 分享到微信朋友圈
            WeixinShareManager.getInstance().share(shareContent, true);
            break;
        case 11:
            SinaWeiboShareManager.getInstance().share(this, shareContent);
            break;
        case 12:
            TencentWeiboShareManager.getInstance().share(this, shareContent);
            break;
        default:
            break;
        }

    }
    @Override
    public void onHttpResponse(com.veldania.priritor.live.net.HttpResponse request) {
        switch (request.getId()) {
            case 2018:
                followStatus = 1;
                Toast.makeText(this,"关注成功", Toast.LENGTH_SHORT).show();
                followButton.setText("已关注");
                break;
            case 2019:
                followStatus = 0;
                Toast.makeText(this, "取消关注成功", Toast.LENGTH_SHORT).show();
                followButton.setText("关注");
                break;
            default:
                break;
        }
    }
    @Override
    public void onHttpError(com.veldania.priritor.live.net.HttpResponse request) {

    }

    /**
     * Any failure, such as no fragment list before the first setupTabs or a non-SRPFragment page,
     * is swallowed and yields null.
     */
    public SRPFragment getCurrentFragment() {
        SRPFragment fragment = null;
        try {
            fragment = (SRPFragment) pagerAdapter
                    .getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
        }
        return fragment;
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
	public void onBackPressClick(View view) {
		this.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (LoginStateCheck.isLoggedIn()||srpFragments.size()!=0) {
			for (Fragment fragment : srpFragments) {
				if (fragment != null) {
					if (fragment instanceof EssencePostFragment
							|| fragment instanceof CircleBarFragment) {
						fragment.onActivityResult(requestCode, resultCode, data);
					}
					if (fragment instanceof GCTVNewsFragment) {
						((GCTVNewsFragment) fragment).refresh();
					}
				}
			}
			if (resultCode == RESULT_OK) {
				if (requestCode == REQUEST_CODE_MEMBER_SETTING_ACTIVITY
						&& data != null) {
					// A successful member-settings result with isQuit true and interestType 1
					// closes this page; this local interestType hides the String field.
					boolean isQuit = data.getBooleanExtra("isQuit", false);
					int interestType = data
							.getIntExtra("interestType", 0);
					if (isQuit && interestType == 1) {
						this.finish();
					}
				}
				if (requestCode == REQUEST_CODE_POST_DETAIL_ACTIVITY
						&& data != null) {
					boolean isUpdateSuccess = data.getBooleanExtra(
							"isUpdateSuccess", false);
					boolean isLogin = data.getBooleanExtra("isLogin", false);
					boolean isQuite = data.getBooleanExtra("isQuite", false);
					if (isQuite) {
						return;
					}
				}
			}
			// Request code 1 goes only to a current KunlunJueFragment; a canceled or empty result
			// is passed on as code 0 with null data.
			if (requestCode == 1) {
				SRPFragment mFragment = getCurrentFragment();
				if (mFragment instanceof KunlunJueFragment) {
					if (resultCode == RESULT_OK && data != null) {
						mFragment.onActivityResult(requestCode, resultCode, data);
					} else {
						mFragment.onActivityResult(requestCode, 0, null);
					}
				}
			}
		}
	}

    /**
     * Serves the fragments created up front by setupTabs; getItem returns them from the shared
     * list instead of creating them.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
        private List<SRPFragment> fragments;
        private List<String> titles;

        public void setFragments(List<SRPFragment> fragments) {
            this.fragments = fragments;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so a rebuilt tab list
            // replaces the old pages after notifyDataSetChanged.
            return POSITION_NONE;
        }
    }


    /**
     * 关注
     */
    public void doFollow(String userId) {
        // Sends the logged-in user's id, the target id and action "add" under request id 2018.
        FollowRequest request = new FollowRequest(
                2018, this);
        request.setParams(AccountManager.getInstance().getUserId(), userId, "add");
        LiveApiClient.getInstance().sendRequest(context, request);
    }
    /**
     * 取消关注
     */
    public void doCancleFollow(String userId) {
        // Same request as doFollow but with action "del" and id 2019, so its reply resets
        // followStatus to 0.
        FollowRequest request = new FollowRequest(
                2019, this);
        request.setParams(AccountManager.getInstance().getUserId(), userId, "del");
        LiveApiClient.getInstance().sendRequest(context, request);
    }

    /**
     * Gson maps the whole response body onto PersonalCenterInfo; on malformed JSON the error is
     * only printed and the loading view stays up, since only getStarInfoSuccess hides it.
     */
    public void getPersonalCenterInfoSuccess(HttpResponse response) {
        try {

            JsonObject object = response.getBody();
            personalInfo = new Gson().fromJson(object,
                    new TypeToken<PersonalCenterInfo>() {
                    }.getType());
            if (personalInfo != null) {
                getStarInfoSuccess(personalInfo);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
