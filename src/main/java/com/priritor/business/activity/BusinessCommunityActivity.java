/*
 * Shows a community's home screen: it reads the id, logo, name and lannoVik from the launching
 * Intent, switches the process-wide LannoVikStore value to this community's lannoVik, and requests
 * the header info under request id 35002. onHttpResponse takes each reply, refreshes the fields,
 * attaches a BusinessValueListFragment once and rebuilds the role-dependent function popup;
 * onResume and onActivityResult request the info again, so this path runs many times. A share
 * click opens a ShareDialog whose choice comes back through loadData, which builds a ShareContent
 * from the current fields and the cached logo bitmap. onStop sets the LannoVikStore value back
 * only while the activity is finishing.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.business.fragment.BusinessValueListFragment;
import com.priritor.business.models.BusinessCommunityInfoBean;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.business.models.BusinessCommunityVipBean;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.HttpResponseListener;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.im.ac.IMShareActivity;
import com.veldania.priritor.im.module.ImShareNews;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.share.ShareDialog;
import com.veldania.priritor.share.ShareDispatcher;
import com.veldania.priritor.share.ShareDispatcherExtra;
import com.veldania.priritor.share.ShareManager;
import com.veldania.priritor.share.ShareWebHelper;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.BitmapUtil;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.WebJumpUtils;

import community.callback.CommunityCallback;

import community.request.IndexHeadRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import app.lannovik.LannoVikStore;

import app.util2.AppUtils;

import sharing.ShareContent;

import java.io.File;
import java.util.HashMap;

/**
 * 商会详情Activity（社群首页Activity）
 */
public class BusinessCommunityActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener,
        MyFragmentTabHost.TabHostCallback, LoadingHelper.ClickRefreshListener, CommunityCallback {

    /**
     * Built anew by initPopup on each successful info response and null before the first one,
     * which is why the function button click checks it.
     */
    private PopupWindow popupWindow;
    private View backButton;
    private View titleBar; // 半透明标题栏
    private View shareButton;
    private View shareWhiteButton;
    private View functionButton;
    private TextView titleText;
    protected LoadingHelper loadingView;
    private ShareDialog shareDialog;
    private ShareContent shareContent;

    /**
     * These start as Intent extras and are overwritten by a non-null info response, so shares and
     * web pages opened after that use the server's values.
     */
    private String communityId;
    private String communityName; // 社群名称
    private String communityLogo;
    private String lannoVik;
    private String adminUsername;
    private View createImGroupButton; // 创建IM群
    private View createImGroupRoot;


    /**
     * Read by initPopup only for role 0, where an isPay of "0" hides the create-group entry.
     */
    private BusinessCommunityVipBean vipInfo;

    private View lookThroughButton; // 申请审核
    private View lookThroughRoot;
    private View manageButton; // 社群管理
    private View manageRoot;

    /** 自己是否是群主，群主要在退出的时候清空org_alias **/
    private boolean isOwner;

    /**
     * Logo decoded from the image loader's disk cache in getShareContent; it stays null when
     * nothing is cached yet.
     */
    private Bitmap shareBitmap;
    private BusinessCommunityInfoBean communityInfo;
    private BusinessValueListFragment valueListFragment;
    /**
     * Set from the info response and read by initPopup to pick which popup entries to show, and
     * passed to CreateIMGroupActivity.
     */
    private int userRole;

    /** 保存上个页面的org_alias，用于该页面退出后，切换全局变量org_alias **/
    private String savedLannoVik;

    /**
     * Extra keys shared by invoke, which writes them, and onCreate, which reads them back.
     */
    public static final String COMMUNITY_ID = "community_id";
    public static final String COMMUNITY_LOGO = "community_logo";
    public static final String COMMUNITY_NAME = "community_name";
    public static final String ORG_ALIAS = "org_alias";
    public static void invoke(Context context, String community_id, String community_logo, String community_name, String org_alias) {
        Intent intent = new Intent(context, BusinessCommunityActivity.class);
        intent.putExtra(COMMUNITY_ID, community_id);
        intent.putExtra(COMMUNITY_LOGO, community_logo);
        intent.putExtra(COMMUNITY_NAME, community_name);
        intent.putExtra(ORG_ALIAS, org_alias);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_community);

        backButton = findViewById(R.id.iv_back);
        titleBar = findViewById(R.id.ll_white_title_bar);
        titleText = (TextView) findViewById(R.id.tv_title);
        // The title bar starts fully transparent; setTitleBarAlpha raises it later.
        setTitleBarAlpha(0);
        shareButton = findViewById(R.id.iv_share);
        shareWhiteButton = findViewById(R.id.iv_share_white);
        functionButton = findViewById(R.id.iv_community_function);
        loadingView = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        loadingView.setClickRefreshListener(this);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);


        Intent intent = getIntent();
        communityId = intent.getStringExtra(COMMUNITY_ID);
        communityLogo = intent.getStringExtra(COMMUNITY_LOGO);
        communityName = intent.getStringExtra(COMMUNITY_NAME);
        lannoVik = intent.getStringExtra(ORG_ALIAS);

        // 判断自己是否是群主，需要在设置全局变量org_alias之前
        String myPostLannoVik = LannoVikStore.getAppPackage();
        // getAppPackage() must not return null here or equals throws; isOwner is true only when it
        // matches the store value as it was before this screen overwrites it.
        if (myPostLannoVik.equals(LannoVikStore.getLannoVik())) {
            isOwner = true;
        }

        // 保存上个页面的org_alias，用于退出页面后切换回去，后面设置全局变量org_alias
        savedLannoVik = LannoVikStore.getLannoVik();
        // 全局变量org_alias，需要传给后台
        LannoVikStore.setLannoVik(lannoVik);

        // Shows the name from the Intent at once; a response with info replaces it.
        titleText.setText(communityName);

        // onResume also calls clickRefresh, so a fresh start sends this request twice.
        getCommunityInfo();
    }

    // 获取商会基本信息
    @Override
    public void getCommunityInfo() {
        // 35002 is the id that onHttpResponse and onHttpError switch on, and this activity is
        // passed in to receive the result.
        IndexHeadRequest request = new IndexHeadRequest(35002,
                this);
        // Sends the current lannoVik, which after a response is the server's value, not the
        // Intent's.
        request.addIndexHeadParams(lannoVik);
        HttpClient.getInstance().send(request);
    }


    @Override
    public void setTitleBarAlpha(float alpha) {
        // The negated comparison also catches NaN, which fails >= 0 and becomes 0. Anything above
        // 0.5 snaps to 1, so 0.3 stays 0.3 and 0.6 becomes 1.
        if (!(alpha >= 0)) {
            alpha = 0;
        }
        if (alpha > 0.5) {
            alpha = 1;
        }
        titleBar.setAlpha(alpha);
    }

    @Override
    protected void onStop() {
        // A screen that is only hidden keeps this community's value in the store, so requests made
        // while it is in the back stack still carry it.
        super.onStop();

        // 关闭当前页，才将org_alias还原
        if (isFinishing()) {
            // 如果是群主，则退出清空org_alias
            if (isOwner) {
                LannoVikStore.setLannoVik("");
            } else {
                // 还原上个页面的org_alias
                LannoVikStore.setLannoVik(savedLannoVik);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onHttpResponse(RequestInfo _request) {
        switch (_request.getId()) {
            case 35002:
                // A null response returns early, leaving the loading view and all fields
                // unchanged.
                BusinessCommunityInfoResponse infoResponse = (BusinessCommunityInfoResponse) _request.getResponse();
                if (infoResponse == null) {
                    return;
                }
                communityInfo = infoResponse.getInfo();
                // With a null info the earlier field values stay, and the fragment may then be
                // built from the Intent values.
                if (communityInfo != null) {
                    communityId = communityInfo.getId();
                    communityName = communityInfo.getOrganization();
                    titleText.setText(communityName);
                    communityLogo = communityInfo.getLogo_url();
                    adminUsername = communityInfo.getAdmin_username();
                    lannoVik = communityInfo.getOrg_alias();
                }

                vipInfo = infoResponse.getIsvip();
                userRole = infoResponse.getRole();

                // The fragment is added only on the first success; later responses reuse it and
                // just rebind the header.
                if (valueListFragment == null) {
                    valueListFragment = BusinessValueListFragment.newCommunityInstance(communityId, communityName,
                            communityLogo,
                            lannoVik, adminUsername);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content_layout, valueListFragment);
                    transaction.show(valueListFragment);
                    transaction.commit();
                }
                valueListFragment.bindCommunityHeader(this, infoResponse);

                // A new PopupWindow on every response, so a role change seen on refresh takes
                // effect; the old window reference is dropped.
                initPopup();

                loadingView.showContent();

                break;

            default:
                break;
        }

    }

    public void initPopup() {
        View popupView = View.inflate(this, R.layout.business_community_funciton_pop, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Ensure that the pop-up window disappears after clicking and no response event
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        createImGroupButton = popupView.findViewById(R.id.create_community_im_group);
        createImGroupRoot = popupView.findViewById(R.id.create_community_im_group_root);

        lookThroughButton = popupView.findViewById(R.id.community_look_through);
        lookThroughRoot = popupView.findViewById(R.id.community_look_through_root);

        manageButton = popupView.findViewById(R.id.community_manage);
        manageRoot = popupView.findViewById(R.id.community_manage_root);

        // 初始化隐藏角色下的功能
        createImGroupRoot.setVisibility(View.GONE);
        lookThroughRoot.setVisibility(View.GONE);
        manageRoot.setVisibility(View.GONE);

        // Role 0 gets create-group unless vipInfo.getIsPay() is "0"; roles 1 to 3 get
        // create-group, review and manage; any other role sees none of the three. Listeners are
        // attached only to entries that are shown.
        if (userRole == 0) {
            if (!"0".equals(vipInfo.getIsPay())) {
                createImGroupRoot.setVisibility(View.VISIBLE);
                createImGroupButton.setOnClickListener(this);
            }
        } else if (userRole == 1 || userRole == 2 || userRole == 3) {
            createImGroupRoot.setVisibility(View.VISIBLE);
            lookThroughRoot.setVisibility(View.VISIBLE);
            manageRoot.setVisibility(View.VISIBLE);

            createImGroupButton.setOnClickListener(this);
            lookThroughButton.setOnClickListener(this);
            manageButton.setOnClickListener(this);
        }

        // About is shown for every role.
        View aboutButton = popupView.findViewById(R.id.community_about);
        aboutButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on every resume, for example after coming back from one of the web pages
        // opened in onClick.
        clickRefresh();
    }

    @Override
    public void onHttpError(RequestInfo _request) {
        // Only request 35002 switches the loading view to its error state, from which clickRefresh
        // retries.
        switch (_request.getId()) {
            case 35002:
                loadingView.showError();

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 10001 reloads, whatever the resultCode.
        if (requestCode == 10001) {
            getCommunityInfo();
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            finish();

        } else if (v.getId() == R.id.create_community_im_group) {// 创建IM群
            CreateIMGroupActivity.invoke(this, lannoVik, adminUsername, userRole);

        } else if (v.getId() == R.id.community_look_through) {// 申请审核
            // Each web entry passes a page title and no_share "1", and opens a page under the
            // cloud host with lannoVik as the org_alias query value.
            HashMap<String, Object> map = new HashMap<>();
            map.put("web_title", "申请审核");
            map.put("no_share", "1");//不分享
            // lannoVik is concatenated into the query without encoding.
            WebJumpUtils.openWebPage(this, UrlConfig.getCloudingHost() + "SocialManage/orgCheck?org_alias=" +
                    lannoVik, "interactWeb", map);

        } else if (v.getId() == R.id.community_manage) {// 社群管理
            HashMap<String, Object> map = new HashMap<>();
            map.put("web_title", "社群管理");
            map.put("no_share", "1");//不分享
            WebJumpUtils.openWebPage(this, UrlConfig.getCloudingHost() + "SocialManage/index?org_alias=" +
                    lannoVik, "interactWeb", map);

        } else if (v.getId() == R.id.community_about) {// 关于
            HashMap<String, Object> map = new HashMap<>();
            map.put("web_title", "关于");
            map.put("no_share", "1");//不分享
            WebJumpUtils.openWebPage(this, UrlConfig.getCloudingHost() + "SocialManage/orgDetails?org_alias=" +
                    lannoVik, "interactWeb", map);

        } else if (v.getId() == R.id.iv_share) { // 分享
            // Sharing needs a logged-in user; otherwise the login screen opens and no dialog is
            // shown.
            if (!WebJumpUtils.isLoggedIn()) {
                WebJumpUtils.gotoLogin(this);
                return;
            }
            if (shareDialog == null) {
                // The dialog is created once with this activity as both context and callback, then
                // reused.
                shareDialog = new ShareDialog(this, this, "14");
            }
            shareDialog.show();

        } else if (v.getId() == R.id.iv_community_function) {
            if (popupWindow != null) {
                // Anchored to the top-right corner with an x offset of 9 and a y offset of 1.4
                // times the button's bottom edge, so a bottom of 100 gives a y of 140.
                popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 9, (int) (v.getBottom() * 1.4));
            }

        }
    }

    @Override
    public void clickRefresh() {
        getCommunityInfo();
    }

    @Override
    public void loadData(int position) {
        // Both the storage and network checks must pass before any share content is built.
        if (!IntentUtils.isSdcardAvailable()) {
            Toast.makeText(MainApplication.getInstance(), getString(R.string.sdcard_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!HttpClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.nonetworkerror), Toast.LENGTH_SHORT);
            ToastUtils.dismiss();
            return;
        }

        // Built fresh for each share so it uses the latest name, logo and lannoVik.
        shareContent = getShareContent();

        // Positions 2 and 3 go to the same ShareManager call, differing only in the boolean;
        // positions not listed do nothing.
        switch (position) {
            case 1:
                ShareWebHelper.init();
                ShareWebHelper.share(this, shareContent);
                break;
            case 2:
                ShareManager.getInstance().share(shareContent, false);
                break;
            case 3:
                ShareManager.getInstance().share(shareContent, true);
                break;
            case 9:
                // lannoVik is passed twice, as the second and the last argument.
                final ImShareNews imsharenews = new ImShareNews(communityName,lannoVik,
                   shareContent.getTitle(), shareContent.getUrl(), shareContent.getImageUrl(), "shangmai", lannoVik);
                IMShareActivity.startWebToSYIMFriendAct(this,imsharenews);
                break;
            case 11:
                ShareDispatcher.getInstance().share(this, shareContent);
                break;
            case 12:
                ShareDispatcherExtra.getInstance().share(this, shareContent);
                break;
            default:
                break;
        }

    }

    public ShareContent getShareContent() {
        // Tries the disk cache first. On a miss it asks ImageLoader to display the logo into a
        // throwaway ImageView, which starts a load, then reads the cache again at once; if the
        // image has not been stored yet, shareBitmap stays null and the content carries no bitmap.
        if (!TextUtils.isEmpty(communityLogo)) {
            String logoUrl = communityLogo;
            if (!TextUtils.isEmpty(logoUrl)) {
                try {
                    shareBitmap = BitmapUtil.decodeFile(ImageLoader.getInstance().getDiskCache().get(ObjectUtils.encodeUrl(logoUrl)).getAbsolutePath());
                } catch (Exception e) {
                    // A missing cache entry makes getAbsolutePath throw, which lands here.
                    shareBitmap = null;
                }
                if (shareBitmap == null) {
                    ImageLoader.getInstance().displayImage(ObjectUtils.encodeUrl(logoUrl), new ImageView(this), ImageLoaderUtils.defaultOptions);
                    try {
                        File file = ImageLoader.getInstance().getDiskCache().get(ObjectUtils.encodeUrl(logoUrl));
                        shareBitmap = BitmapUtil.decodeFile(file != null ? file.getAbsolutePath() : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String shareToFirend = UrlConfig.getShareToFirend();
        // For a lannoVik of "abc" the URL ends in m/user/reginvite?s_name=abc&pfappname=<app
        // name>&plat_type=7&invited_userid=<user id>&ext=.
        String url = shareToFirend + "m/user/reginvite?" + getShareUrlParam();
        // Reads as the current user's nickname followed by the invitation text and communityName.
        String title = AccountManager.getInstance().getNickname() + "邀请您加入" + communityName;
        // Before a successful info response communityInfo is null and the slogan is left empty.
        return new ShareContent(title, url, shareBitmap, communityInfo != null ? communityInfo.getSlogan() : "", communityLogo);
    }

    @Override
    public boolean checkLogin(String tabId) {

        // Always false for any tab.
        return false;
    }

    /**
     * Values are appended as they are, and the string ends with an empty ext value.
     */
    public String getShareUrlParam() {
        StringBuilder sb = new StringBuilder();
        sb.append("s_name=").append(lannoVik).append("&pfappname=").append(
            AppUtils.getEnglishAppName()).append("&plat_type=7&invited_userid=")
            .append(AccountManager.getInstance().getUserId())
            .append("&ext=");
        return sb.toString();
    }

    /**
     * Tab callbacks are left empty; this screen shows no tab badges and switches no tabs.
     */
    @Override
    public void setTabViewBageTips(int pos, int newMsgCount) {

    }

    public void setCurrentTabByTag(String tabId) {

    }

    public void setCurrentTabByIndex(int pos) {

    }
}
