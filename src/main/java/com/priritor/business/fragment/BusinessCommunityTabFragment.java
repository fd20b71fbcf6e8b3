/*
 * Shows one community's home tab. getCommunityInfo sends request 35002 through HttpClient, and the
 * reply comes back in onHttpResponse or onHttpError. A reply with a body stores the community
 * fields and adds a child BusinessValueListFragment the first time. It then rebinds that
 * fragment's header and rebuilds the function popup, whose items depend on role and VIP status.
 * The request runs on view creation, on each resume, on the refresh broadcast when a user is
 * logged in, and after request code 10001. lannoVik links these steps: each reply that carries
 * info replaces it, and the next request, the popup web pages, the create-group screen and the
 * share link all read it. ShareDialog calls back loadData, which builds the invite content and
 * picks the share channel.
 */
package com.priritor.business.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.business.activity.CreateIMGroupActivity;
import com.priritor.business.models.BusinessCommunityInfoBean;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.business.models.BusinessCommunityVipBean;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.ShareDataLoader;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.share.FriendShare;
import com.veldania.priritor.share.ShareDialog;
import com.veldania.priritor.share.WeiboShare;
import com.veldania.priritor.share.WeixinShare;
import com.veldania.priritor.share.YixinShare;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.ExifUtils;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.WebJumpUtils;

import app.util2.AppUtils;

import community.callback.CommunityCallback;

import community.request.IndexHeadRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import sharing.ShareContent;

import java.io.File;
import java.util.HashMap;

/**
 * 商脉社群
 *
 */
public class BusinessCommunityTabFragment extends BaseTabFragment implements View.OnClickListener, ShareDataLoader,
        MyFragmentTabHost.TabHostCallback, LoadingHelper.ClickRefreshListener, CommunityCallback {

    /**
     * Rebuilt on every 35002 reply that has a body and stays null before the first one, so the
     * function icon does nothing until data arrives.
     */
    private PopupWindow popupWindow;
    /**
     * Both back icons are hidden in onCreateView, and this class never shows them again.
     */
    private View backIcon, backWhiteIcon;
    private View shareIcon;
    private View shareWhiteIcon;
    private View functionIcon;
    /**
     * Title bar whose alpha is set only through setTitleBarAlpha, starting at 0.
     */
    private View titleBarLayout;
    private TextView titleText;
    /**
     * Loading overlay: a 35002 reply with a body hides it, a 35002 error shows the network error,
     * and its refresh click calls clickRefresh.
     */
    protected LoadingHelper loader;
    private String organization;
    private String logoUrl;
    private String adminUsername;
    /**
     * The inner item views receive clicks, while the matching *RootView views control whether each
     * item is shown.
     */
    private View createImGroupView;
    private View lookThroughView, manageView;
    private View lookThroughRootView,createImGroupRootView,manageRootView;

    /**
     * Role from the latest reply. 0 shows "create group" only for a paying VIP; 1, 2 or 3 show
     * create group, review and manage; any other value shows only About.
     */
    private int role;
    private BusinessCommunityInfoBean info;
    private BusinessCommunityVipBean vip;
    /**
     * Used only when the list fragment is first created, so later changes of id do not reach that
     * fragment's arguments.
     */
    private String communityId;

    private String lannoVik = "";

    /**
     * Created and registered once in onViewCreated on the host activity, and unregistered in
     * onDestroy.
     */
    private UpdateBroadCastRecever receiver;

    @Override
    public void onDestroy() {
        // Unregisters from the same activity the receiver was registered on in onViewCreated.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean checkLogin(String tabId) {
        // Returns false for every tab id.
        return false;
    }

    @Override
    public void setTabViewBageTips(int tabIndex, int newMsgCount) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument plays no part in the layout.
        View view = View.inflate(mActivity, R.layout.activity_business_community, null);

        backIcon = view.findViewById(R.id.iv_back);
        backWhiteIcon = view.findViewById(R.id.iv_back_white);
        backIcon.setVisibility(View.INVISIBLE);
        backWhiteIcon.setVisibility(View.INVISIBLE);
        titleBarLayout = view.findViewById(R.id.ll_white_title_bar);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        // The title bar starts fully transparent.
        setTitleBarAlpha(0f);

        shareIcon = view.findViewById(R.id.iv_share);
        shareIcon.setVisibility(View.INVISIBLE);
        shareWhiteIcon = view.findViewById(R.id.iv_share_white);
        shareWhiteIcon.setVisibility(View.INVISIBLE);
        functionIcon = view.findViewById(R.id.iv_community_function);
        // The helper wraps the ll_data_loading view from this layout; its refresh click comes back
        // to clickRefresh.
        loader = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        loader.setClickRefreshListener(this);

        shareIcon.setOnClickListener(this);
        functionIcon.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First header request; onResume also requests the header on each resume.
        getCommunityInfo();

        //注册广播
        if (receiver == null) {
            // The null check registers only one receiver, even if the view is created again while
            // this fragment object lives on.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.updatehomeWebview");
            receiver = new UpdateBroadCastRecever();

            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the header on each resume, e.g. after returning from a web page opened from
        // the popup.
        clickRefresh();
    }

    //广播接收
    public class UpdateBroadCastRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "com.updatehomeWebview" action is handled, and it refreshes only for a
            // logged-in user.
            if (action.equals("com.updatehomeWebview")) {
                if (AccountManager.getInstance().getUser() == null) {//未登录
                    // do nothing;
                } else {
                    clickRefresh();
                }
            }
        }
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        // Only request id 35002 is handled; replies to other ids are ignored.
        switch (request.getId()) {
            case 35002:
                BusinessCommunityInfoResponse infoResponse = (BusinessCommunityInfoResponse)request.getResponse();
                // A null response changes nothing, and the loading view stays as it was.
                if (infoResponse != null) {
                    info = infoResponse.getInfo();
                    // Fields keep their previous values when the response carries no info, so a
                    // later request may still use the old lannoVik.
                    if(info != null) {
                        communityId = info.getId();
                        organization = info.getOrganization();
                        titleText.setText(organization);
                        logoUrl = info.getLogo_url();
                        adminUsername = info.getAdmin_username();
                        lannoVik = info.getOrg_alias();
                    }
                    // vip and role are replaced on every non-null response, even when info is
                    // null.
                    vip = infoResponse.getIsvip();
                    role = infoResponse.getRole();
                    // The list fragment is created and added only once, from the first reply's
                    // values. commitAllowingStateLoss lets the add go through even after the state
                    // has been saved.
                    if(valueListFragment == null) {
                        valueListFragment = BusinessValueListFragment.newCommunityInstance(communityId, organization, logoUrl, lannoVik, adminUsername);
                        FragmentTransaction mFragTransaction = getChildFragmentManager().beginTransaction();
                        mFragTransaction.add(R.id.content_layout, valueListFragment);
                        mFragTransaction.show(valueListFragment);
                        mFragTransaction.commitAllowingStateLoss();
                    }
                    // The header is rebound from every reply, so header changes show without
                    // recreating the list fragment.
                    valueListFragment.bindCommunityHeader(this, infoResponse);
                    // A fresh popup replaces the previous one on every reply, so its items always
                    // match the latest role.
                    View view = View.inflate(mActivity, R.layout.business_community_funciton_pop, null);
                    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // Setting a background drawable together with outside-touchable lets touches
                    // outside the popup and the back key dismiss it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    createImGroupView = view.findViewById(R.id.create_community_im_group);
                    createImGroupRootView = view.findViewById(R.id.create_community_im_group_root);
                    lookThroughView = view.findViewById(R.id.community_look_through);
                    lookThroughRootView = view.findViewById(R.id.community_look_through_root);
                    manageView = view.findViewById(R.id.community_manage);
                    manageRootView = view.findViewById(R.id.community_manage_root);
                    // All three optional items are hidden first and then shown by role, so no item
                    // lingers from an earlier role.
                    createImGroupRootView.setVisibility(View.GONE);
                    lookThroughRootView.setVisibility(View.GONE);
                    manageRootView.setVisibility(View.GONE);
                    if(role == 0) {
                        // Any isPay other than "0" counts as paying: for example "1" shows "create
                        // group", and "0" leaves only About.
                        if(!"0".equals(vip.getIsPay())) {//是VIP
                            createImGroupRootView.setVisibility(View.VISIBLE);
                            createImGroupView.setOnClickListener(this);
                        }
                    }else if(role == 1 || role == 2 || role ==3) {
                        createImGroupRootView.setVisibility(View.VISIBLE);
                        lookThroughRootView.setVisibility(View.VISIBLE);
                        manageRootView.setVisibility(View.VISIBLE);
                        createImGroupView.setOnClickListener(this);
                        lookThroughView.setOnClickListener(this);
                        manageView.setOnClickListener(this);
                    }
                    // About is wired for every role.
                    view.findViewById(R.id.community_about).setOnClickListener(this);
                    loader.goneLoading();
                }
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo request) {
        switch (request.getId()) {
            case 35002:
                // Shows the error view; its refresh click then calls clickRefresh to retry.
                loader.showNetError();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 re-fetches the header whatever resultCode is.
        if(requestCode == 10001) {
            getCommunityInfo();
        }
    }

    @Override
    public void getCommunityInfo() {
        // Uses lannoVik from the last response, or the app's English name while lannoVik is still
        // empty, e.g. on the first load.
        IndexHeadRequest request = new IndexHeadRequest(35002, this);
        request.addIndexHeadParams(lannoVik.isEmpty()?AppUtils.getEnglishAppName():lannoVik);
        HttpClient.getInstance().doRequest(request);
    }

    /**
     * Null until the first 35002 reply with a body creates it.
     */
    BusinessValueListFragment valueListFragment;
    @Override
    public void setTitleBarAlpha(float alpha) {
        // Clamps the alpha: below 0 becomes 0 and above 0.5 becomes 1. For example, 0.7 becomes
        // 1.0, while 0.3 stays 0.3.
        if(alpha < 0f) {
            alpha = 0f;
        }
        if(alpha > 0.5F) {
            alpha = 1.0F;
        }
        titleBarLayout.setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_community_im_group://创建讨论组
                // Passes the current alias, admin username and role from the latest reply.
                CreateIMGroupActivity.invoke(mActivity, lannoVik, adminUsername, role);
                break;
            case R.id.community_look_through://查看申请与审核
                // web_title sets the page title and no_share is "1" for every popup web page.
                HashMap<String, String> paramMap3=new HashMap<String, String>();
                paramMap3.put("web_title", "申请审核");
                paramMap3.put("no_share", "1");
                // URL is the cloud host plus SocialManage/orgCheck, with org_alias set to the
                // current lannoVik.
                WebJumpUtils.openWebPage(mActivity, UrlConfig.getCloudingHost() +"SocialManage/orgCheck?org_alias="
                        +lannoVik,"interactWeb",paramMap3);
                break;
            case R.id.community_manage://管理圈子
                HashMap<String, String> paramMap4=new HashMap<String, String>();
                paramMap4.put("web_title", "社群管理");
                paramMap4.put("no_share", "1");
                WebJumpUtils.openWebPage(mActivity, UrlConfig.getCloudingHost()+"SocialManage/index?org_alias="
                        +lannoVik,"interactWeb",paramMap4);
                break;
            case R.id.community_about://关于圈子
                HashMap<String, String> paramMap2=new HashMap<String, String>();
                paramMap2.put("web_title", "关于");
                paramMap2.put("no_share", "1");
                WebJumpUtils.openWebPage(mActivity, UrlConfig.getCloudingHost()
                                +"SocialManage/orgDetails?org_alias="+lannoVik,
                        "interactWeb",paramMap2);
                break;
            case R.id.iv_share://分享
                // The dialog is created once, with this fragment as its data loader and the tag
                // "14", and then reused.
                if (shareHelper == null) {
                    shareHelper = new ShareDialog(mActivity, this,"14");
                }
                shareHelper.show();
                break;
            case R.id.iv_community_function://圈子设置 功能
                if (popupWindow != null) {
                    // Anchored to the top-right of the window with x offset 9 and y equal to 1.4
                    // times the icon's bottom. For example, a bottom of 100 px gives y = 140.
                    popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 9, (int) (1.4 * v.getBottom()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * shareBitmap is set by loadPicture. When logoUrl is empty it keeps whatever an earlier share
     * left in it.
     */
    private ShareDialog shareHelper;
    private Bitmap shareBitmap;
    private ShareContent shareContent;
    @Override
    public void loadData(int shareType) {
        // Without an SD card, only a toast is shown and nothing is shared.
        if (!IntentUtils.isSdcardAvailable()) {
            Toast.makeText(MainApplication.getInstance(),
                    getString(R.string.sdcard_exist), Toast.LENGTH_SHORT).show();
        } else {
            boolean isNetworkAviable = HttpClient.getInstance().isNetworkAvailable(mActivity);
            // Without a network, a toast is shown and the method returns before any content is
            // built.
            if (!isNetworkAviable) {
                ToastUtils.makeText(mActivity, getString(R.string.nonetworkerror), Toast.LENGTH_SHORT);
                ToastUtils.show();
                return;
            }

            String thirdTitle = "";
            String thirdContent = "";
            String thirdLogoUrl = "";
            String thirdUrl = "";
            if (!TextUtils.isEmpty(logoUrl)) {
                thirdLogoUrl = logoUrl;
                loadPicture(thirdLogoUrl);
            }

            thirdUrl = UrlConfig.getShareToFirend();

            StringBuilder sb = new StringBuilder();
            sb.append("s_name=").append(lannoVik).append("&pfappname=")
                    .append(AppUtils.getEnglishAppName()).append("&plat_type=7&ext=");
            // Invite link: share host + "m/user/reginvite?s_name=<lannoVik>&pfappname=<app
            // name>&plat_type=7&ext=".
            thirdUrl =
                    new StringBuilder().append(thirdUrl).append("m/user/reginvite?")
                            .append(sb.toString()).toString();
            // The title is the user's nickname, then "邀请您加入", then the organization; the content
            // is the community slogan.
            String nickName = AccountManager.getInstance().getNickname() + "邀请您加入"+organization;
            thirdTitle = nickName;
            thirdContent = info.getSlogan();
            shareContent = new ShareContent(thirdTitle, thirdUrl, shareBitmap, thirdContent, logoUrl);
            // shareType picks the channel: 1 uses FriendShare, 2 and 3 use WeixinShare with the
            // flag false or true, 11 uses Weibo and 12 uses Yixin. Any other value builds the
            // content but shares nothing.
            switch (shareType) {
                case 1:
                    FriendShare.getInstance();
                    FriendShare.share(mActivity, shareContent);
                    break;
                case 2:
                    WeixinShare.getInstance().share(shareContent, false);
                    break;
                case 3:
                    WeixinShare.getInstance().share(shareContent, true);
                    break;
                case 11:
                    WeiboShare.getInstance().share(mActivity, shareContent);
                    break;
                case 12:
                    YixinShare.getInstance().share(mActivity, shareContent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills shareBitmap from the image loader's disk cache, first directly and then after asking
     * the loader to fetch the image.
     */
    private void loadPicture(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }

        // 获取分享图片
        try {
            // Any exception here, for example when the logo is not cached yet, is caught and
            // leaves shareBitmap null.
            shareBitmap = ExifUtils
                    .decodeBitmap(ImageLoader.getInstance().getDiskCache()
                            .get(ObjectUtils.formatImageUrl(logoUrl)).getAbsolutePath());
        } catch (Exception e) {
            shareBitmap = null;
        }

        if (shareBitmap == null) {
            // On a miss, the loader fetches the image into a throwaway ImageView and the cache is
            // read again straight after. That read finds the file only if it is already cached by
            // then.
            ImageLoader.getInstance().displayImage(ObjectUtils.formatImageUrl(logoUrl),
                    new ImageView(mActivity), ImageLoaderUtils.defaultOptions);
            try {
                File imageFile = ImageLoader.getInstance().getDiskCache()
                        .get(ObjectUtils.formatImageUrl(logoUrl));

                String path = "";
                // With no cached file the path stays empty before decoding, and any exception is
                // only printed.
                if (imageFile != null) {
                    path = imageFile.getAbsolutePath();
                }
                shareBitmap = ExifUtils
                        .decodeBitmap(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clickRefresh() {
        // The single entry point for re-fetching the header: used by the loader's retry, onResume
        // and the broadcast receiver.
        getCommunityInfo();
    }
}
