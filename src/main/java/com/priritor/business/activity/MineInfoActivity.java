/*
 * Shows a member's profile card: personal details, an optional company card and a list of joined
 * communities, either for the signed-in user or for another user passed in through a "param"
 * extra. onCreate reads the intent extras, decides whether the viewer is looking at their own card
 * and sets labels and visibility to match. Each onResume sends request 50001 through getMineInfo,
 * and onHttpResponse parses the reply into mineInfo and fills every view from it. The fields
 * mineInfo, userState, isSelf, tag and imStatus are shared between onCreate, the response handler,
 * resolveVisibleText and the click handlers.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.im.util.RemarkHelper;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.WebJumpUtils;

import business.adapters.OrgAdapter;

import community.callback.PayDataCallback;

import app.im.business.BusinessJoinMemberPresenter;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import community.request.UserInfoRequest;

import java.util.ArrayList;

/**
 * 名片界面详情
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener, PayDataCallback {
    /**
     * Replaced by each successful 50001 response. The business_set and org_layout click handlers
     * read it, so they depend on a response having arrived first.
     */
    BusinessMineInfoBean mineInfo;
    private LinearLayout businessSetLayout;
    private ListView orgListView;
    private View memberLayout;
    private TextView myCardText, myMemberStateText, memberStateText;
    private TextView companyCardText, companyTitleText, companySloganText, companyDescText;
    private TextView communityCardText;
    private Button memberJoinButton;
    private TextView usernameText, userCompanyText, chatText, userCardText, userCompanyNameText, userDepartmentText, userPhoneText, userEmailText, userWeixinText;
    /**
     * Starts from the "userState" extra, or "0" when absent. Each response overwrites it with
     * person.getIsPay(), and onClick reads it to choose between the renew and exit actions.
     */
    private String userState;
    /**
     * Stays non-null after the first inflate, so the later refreshes on each resume reuse the
     * views already inflated instead of inflating the stub again.
     */
    private ViewStub memberStateStub;
    private ImageView headImage, headIcon, companyIcon;
    private OrgAdapter orgAdapter = new OrgAdapter(this);
    private User currentUser;
    /**
     * Both come from the "org_alias" and "community_name" extras and are handed to the member
     * presenter. lannoVik is also sent with the user info request.
     */
    private String lannoVik, communityName;
    BusinessJoinMemberPresenter memberHelper;
    /**
     * The value "MINE" from the "TAG" extra forces the own-card layout. It is also checked
     * alongside isSelf wherever private fields or membership controls are involved.
     */
    private String tag = "";
    boolean isSelf = false;
    PersonPageParam personPageParam;//前一页面传过来的对象
    /**
     * Friend status of the viewed user. It picks the chat button label and decides what
     * resolveVisibleText shows for fields with status "2".
     */
    public int imStatus;

    /**
     * Sets only the "TAG" extra. With no "userState" extra, onCreate defaults userState to "0",
     * and with no "param" extra isSelf starts false.
     */
    public static void startMineInfoActivity(Activity context, String tag) {
        context.startActivity(new Intent(context, MineInfoActivity.class).putExtra("TAG", tag));
    }

    /**
     * Passes no "TAG" and no "param" extra. Unless the caller adds them, onCreate takes the branch
     * with no viewed person, which shows the membership layout and treats the viewer as self.
     */
    public static void startMineInfoActivityForResult(Activity context, String mOrg_alias, String community_name, String userState, int requestCode) {
        Intent intent = new Intent(context, MineInfoActivity.class);
        intent.putExtra("org_alias", mOrg_alias);
        intent.putExtra("community_name", community_name);
        intent.putExtra("userState", userState);
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info_item_layout);
        currentUser = AccountManager.getInstance().getUser();
        lannoVik = getIntent().getStringExtra("org_alias");
        userState = getIntent().getStringExtra("userState");
        communityName = getIntent().getStringExtra("community_name");
        // An absent or empty state becomes "0". In the branch with no viewed person, "0" is the
        // value that makes memberLayout visible.
        if(TextUtils.isEmpty(userState)){
            userState = "0";
        }
        findViewById(R.id.goBack).setOnClickListener(this);
        chatText = (TextView) findViewById(R.id.chart_img);
        chatText.setOnClickListener(this);
        memberLayout = findViewById(R.id.member_layout);
        myMemberStateText = (TextView) findViewById(R.id.my_member_state);
        memberStateText = (TextView) findViewById(R.id.member_state);
        memberJoinButton = (Button) findViewById(R.id.member_join);
        // Built from the extras read just above, so it must come after them. The response handler
        // builds a fresh one when membership details are shown.
        memberHelper = new BusinessJoinMemberPresenter(this, this, communityName, lannoVik);
        memberJoinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the presenter the fixed arguments "1" and "0". The result comes back
                // through the PayDataCallback methods of this activity.
                memberHelper.submitPayment("1", "0");
            }
        });
        myCardText = (TextView) findViewById(R.id.my_card);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        // The spinner stays until request 50001 either succeeds or fails; both handlers dismiss
        // it.
        loadingHelper.showLoading();
        usernameText = (TextView) findViewById(R.id.business_username);
        userCompanyText = (TextView) findViewById(R.id.business_usercompany);
        userCardText = (TextView) findViewById(R.id.business_user_card_text);
        userCompanyNameText = (TextView) findViewById(R.id.business_user_company_text);
        userDepartmentText = (TextView) findViewById(R.id.business_user_department_text);
        companyDescText = (TextView) findViewById(R.id.business_company_desc_text);
        userPhoneText = (TextView) findViewById(R.id.business_user_phone_text);
        userEmailText = (TextView) findViewById(R.id.business_user_email_text);
        userWeixinText = (TextView) findViewById(R.id.business_user_weixin_text);
        companyCardText = (TextView) findViewById(R.id.company_card);
        companyTitleText = (TextView) findViewById(R.id.business_company_text);
        companySloganText = (TextView) findViewById(R.id.business_company_key_text);
        communityCardText = (TextView) findViewById(R.id.commmunity_card);
        headImage = (ImageView) findViewById(R.id.mine_head_img);
        headIcon = (ImageView) findViewById(R.id.mine_head_icon);
        companyIcon = (ImageView) findViewById(R.id.company_icon);

        orgListView = (ListView) findViewById(R.id.mine_listview);
        businessSetLayout = (LinearLayout) findViewById(R.id.business_set);
        businessSetLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangeMineInfoActivity.startChangeMineInfoActivity(MineInfoActivity.this, mineInfo);
            }
        });
        // If the "param" extra is absent or any call here throws, the catch leaves isSelf false
        // and the chat label as it is in the layout.
        try {
            personPageParam = (PersonPageParam) getIntent().getSerializableExtra("param");
            // The card counts as the viewer's own when the viewed uid equals the signed-in user's
            // id.
            isSelf = (personPageParam.getViewerUid() == currentUser.userId());
            imStatus = RemarkHelper.getFriendStatus(personPageParam.getViewerUid());
            if (isSelf){
                chatText.setVisibility(View.GONE);
            } else if (imStatus == RemarkHelper.STATUS_FRIEND) {
                chatText.setText("发消息");
            } else {
                chatText.setText("加为好友");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tag = getIntent().getStringExtra("TAG");
        // Hidden by default and shown again only in the two branches below where the viewer edits
        // their own card.
        businessSetLayout.setVisibility(View.GONE);
        // There are three outcomes. A "MINE" tag or a self match takes the final else. A param
        // with a viewer uid shows another user's card with the list and membership hidden.
        // Otherwise, as when opened through startMineInfoActivityForResult, the member layout
        // shows while userState is "0" and isSelf is set to true.
        if (!"MINE".equals(tag) && !isSelf) {
            // 查看别人资料跟名片
            if (personPageParam != null && !ObjectUtils.isEmpty(personPageParam.getViewerUid())) {
                if (!ObjectUtils.isEmpty(personPageParam.getShowName()))
                    ((TextView) findViewById(R.id.activity_bar_title)).setText(personPageParam.getShowName() + "的资料/名片");
                else
                    ((TextView) findViewById(R.id.activity_bar_title)).setText("");
                companyCardText.setText("他的企业名片");
                myCardText.setText("他的个人名片");
                communityCardText.setText("他加入的社群");
                communityCardText.setVisibility(View.GONE);
                orgListView.setVisibility(View.GONE);
                memberLayout.setVisibility(View.GONE);
                myMemberStateText.setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.activity_bar_title)).setText("会员");
                chatText.setVisibility(View.GONE);
                companyCardText.setText("企业名片");
                myCardText.setText("个人名片");
                communityCardText.setText("我加入的社群");
                communityCardText.setVisibility(View.GONE);
                orgListView.setVisibility(View.GONE);
                businessSetLayout.setVisibility(View.VISIBLE);
                if (!"0".equals(userState)) {
                    memberLayout.setVisibility(View.GONE);
                } else {
                    memberLayout.setVisibility(View.VISIBLE);
                }
                // 没有查看对象时按本人处理
                isSelf = true;
            }
        } else {
            // 查看自己的名片信息 设置
            ((TextView) findViewById(R.id.activity_bar_title)).setText("我的资料/名片");
            companyCardText.setText("我的企业名片");
            myCardText.setText("我的个人名片");
            communityCardText.setText("我加入的社群");
            memberLayout.setVisibility(View.GONE);
            myMemberStateText.setVisibility(View.GONE);
            chatText.setVisibility(View.GONE);
            businessSetLayout.setVisibility(View.VISIBLE);
        }
        // 进入企业详情
        findViewById(R.id.org_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the company page only for a non-empty id other than "0". Without a
                // company, a click does nothing.
                String companyId = mineInfo.getPerson().getCompanyId();
                if (!ObjectUtils.isEmpty(companyId) && !"0".equals(companyId)) {
                    // For example, company id 42 gives the cloud host followed by
                    // "ZsbusinessCli/detail?id=42".
                    String url = UrlConfig.getCloudingHost() + "ZsbusinessCli/detail?id=" + companyId;
                    WebJumpUtils.openWeb(MineInfoActivity.this, url, "企业详情页", "interactWeb", 1);
                }
            }
        });
    }

    /**
     * Refetches on every resume, so returning from ChangeMineInfoActivity reloads the card with
     * the current data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMineInfo();
    }

    /**
     * Handles only request id 50001, the one getMineInfo sends. Any other id falls through without
     * effect.
     */
    @Override
    public void onHttpResponse(RequestInfo request) {
        switch (request.getId()) {
            case 50001:
                loadingHelper.dismissLoading();
                JsonObject json = ((HttpResponse) request.getResponse()).getBody();
                mineInfo = (BusinessMineInfoBean) new Gson().fromJson(json, new TypeToken<BusinessMineInfoBean>() {
                }.getType());
                BusinessMineInfoBean.Person person = mineInfo.getPerson();
                // 用户基本信息
                ImageLoader.getInstance().displayImage(person.getHead_url(), headImage, ImageLoaderUtils.headOptions);
                ImageLoader.getInstance().displayImage(person.getHead_url(), headIcon, ImageLoaderUtils.headOptions);
                usernameText.setText(person.getName());
                // The title is replaced with the fetched name only when another user's card is
                // shown. Own cards keep the title set in onCreate.
                if (personPageParam != null && !ObjectUtils.isEmpty(personPageParam.getViewerUid()) && !isSelf)
                    ((TextView) findViewById(R.id.activity_bar_title)).setText(person.getName() + "的信息");
                // Company and duty are joined by four spaces, for example "Acme    Engineer". An
                // empty company name gives "未设置企业信息" even when a duty is present.
                userCompanyText.setText(joinTextOrDefault(person.getCompanyName(), person.getDuty(), "未设置企业信息"));
                userCardText.setText(person.getName());
                userCompanyNameText.setText(joinTextOrDefault(person.getCompanyName(), "", "未设置企业信息"));
                userDepartmentText.setText(joinTextOrDefault(person.getDuty(), "", ""));
                // For example, with status "2" and a viewer who is not a friend, this shows
                // "电话：仅好友可见". With an empty phone and status "0", it shows "电话：无".
                userPhoneText.setText("电话：" + resolveVisibleText(person.getPhoneStatus(), person.getPhone(), "", "无"));
                userEmailText.setText("邮箱：" + resolveVisibleText(person.getEmailStatus(), person.getEmail(), "", "无"));
                userWeixinText.setText("微信：" + resolveVisibleText(person.getWechartStatus(), person.getWechart(), "", "无"));
                // The server value replaces the intent value. The membership controls and the pay
                // button handler use this one from now on.
                userState = person.getIsPay();
                if (!"0".equals(userState)) {
                    // Membership details appear only when a nonzero state comes with a community
                    // alias and the card is the viewer's own.
                    if (!TextUtils.isEmpty(lannoVik) && ("MINE".equals(tag) || isSelf)) {
                        myMemberStateText.setVisibility(View.VISIBLE);
                        memberHelper = new BusinessJoinMemberPresenter(this, this, communityName, lannoVik);
                        memberHelper.loadMemberInfo();
                        // ViewStub 只能加载一次
                        if (memberStateStub == null) {
                            memberStateStub = (ViewStub) findViewById(R.id.vs_member_user_state_layout);
                            memberStateStub.inflate();
                        }
                        // These views live inside the inflated stub layout, so the lookups only
                        // succeed after the inflate above.
                        TextView stateNameText = (TextView) findViewById(R.id.tv_member_state_name);
                        TextView timeText = (TextView) findViewById(R.id.tv_business_user_time);
                        Button button = (Button) findViewById(R.id.btn_member_pay);
                        // State "1" shows a start time through "永久", and state "2" shows a start
                        // and end date. Any other nonzero state leaves the stub texts untouched
                        // but still attaches the click listener.
                        if ("1".equals(userState)) {
                            memberLayout.setVisibility(View.GONE);
                            stateNameText.setText("普通会员");
                            button.setText("退出");
                            timeText.setText(person.getMemberStartTime() + "~" + "永久");
                        } else if ("2".equals(userState)) {
                            memberLayout.setVisibility(View.GONE);
                            stateNameText.setText("VIP会员");
                            button.setText("会员续费");
                            timeText.setText(person.getMemberStartTime() + "~" + person.getMemberEndTime());
                        }
                        // For state "1" the button leaves membership and for "2" it renews; both
                        // route to btn_member_pay in onClick, which picks the action by userState.
                        button.setOnClickListener(this);
                    }
                }
                // On own cards the fetched name is stored under "xingming_name" in the order
                // cache.
                if ("MINE".equals(tag) || isSelf){
                    OrderCacheUtil.putString("xingming_name", mineInfo.getPerson().getName());
                }
                // 用户企业信息
                BusinessMineInfoBean.Company company = mineInfo.getCompany();
                // The company card and org_layout appear only when a company with a non-empty
                // title is present. Otherwise both are hidden.
                if (company != null && !ObjectUtils.isEmpty(company.getTitle())) {
                    companyCardText.setVisibility(View.VISIBLE);
                    findViewById(R.id.org_layout).setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(company.getLogo(), companyIcon, ImageLoaderUtils.defaultOptions);
                    companyTitleText.setText(joinTextOrDefault(company.getTitle(), "", "暂无信息"));
                    companySloganText.setText(joinTextOrDefault(company.getSlogan(), "", "暂无信息"));
                    // The introduction is parsed as HTML, so tags in it are rendered rather than
                    // shown as text.
                    companyDescText.setText(Html.fromHtml(joinTextOrDefault(company.getIntroduce(), "", "暂无信息")));
                } else {
                    companyCardText.setVisibility(View.GONE);
                    findViewById(R.id.org_layout).setVisibility(View.GONE);
                }
                // 社群列表
                ArrayList<BusinessMineInfoBean.Org> org = mineInfo.getOrg();
                // An absent or empty list hides both the header and the list.
                if (org != null && org.size() != 0) {
                    communityCardText.setVisibility(View.VISIBLE);
                    orgListView.setVisibility(View.VISIBLE);
                    orgListView.setAdapter(orgAdapter);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) orgListView.getLayoutParams();
                    // Each row gets 78 dp. For example, 3 communities give 234 dp, converted to
                    // pixels, so the list's height grows with its item count.
                    layoutParams.height = DisplayUtils.dip2px(this, org.size() * 78);
                    orgListView.setLayoutParams(layoutParams);
                    orgAdapter.setOrgs(org);
                    orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Indexes the same list that was handed to the adapter, so a position
                            // maps straight to its community for the detail screen.
                            BusinessMineInfoBean.Org orgItem = org.get(i);
                            BusinessCommunityActivity.invoke(MineInfoActivity.this, orgItem.getOrg_id(), orgItem.getOrg_logo(), orgItem.getOrgName(), orgItem.getOrg_alias());
                        }
                    });
                } else {
                    communityCardText.setVisibility(View.GONE);
                    orgListView.setVisibility(View.GONE);
                }
                ((ScrollView) findViewById(com.kevin.crop.R.id.scroll)).smoothScrollTo(0, 0);
                break;
        }
    }

    /**
     * Own cards, a "MINE" tag and a null status always show the value. Status "1" gives "私密",
     * status "2" shows the value only to friends, and every other status shows it. Despite its
     * name, privateText is the text used when the value is empty.
     */
    private String resolveVisibleText(String status, String value, String fallback, String privateText) {
        if (status == null || isSelf || "MINE".equals(tag)) {
            return joinTextOrDefault(value, fallback, privateText);
        }
        if (status.equals("0")) {
            return joinTextOrDefault(value, fallback, privateText);
        }
        if (status.equals("1")) {
            return "私密";
        }
        if (status.equals("2")) {
            return imStatus == RemarkHelper.STATUS_FRIEND ? joinTextOrDefault(value, fallback, privateText) : "仅好友可见";
        }
        if (status.equals("3")) {
            return joinTextOrDefault(value, fallback, privateText);
        }
        return joinTextOrDefault(value, fallback, privateText);
    }

    /**
     * Returns defaultText when first is empty, whatever second holds. Returns first alone when
     * second is empty, and otherwise both separated by four spaces.
     */
    private static String joinTextOrDefault(String first, String second, String defaultText) {
        String result = defaultText;
        if (!ObjectUtils.isEmpty(first)) {
            if (ObjectUtils.isEmpty(second)) {
                result = first;
            } else {
                result = first + "    " + second;
            }
        }
        return result;
    }

    @Override
    public void onHttpError(RequestInfo request) {
        switch (request.getId()) {
            case 50001:
                loadingHelper.dismissLoading();
                break;
        }
    }

    /**
     * 获得个人信息
     */
    public void getMineInfo() {
        // The id 50001 ties this request to the cases in onHttpResponse and onHttpError.
        UserInfoRequest request = new UserInfoRequest(50001, this);
        // With no param this asks for the signed-in user's own card; lannoVik may be null when the
        // activity was opened by tag only.
        request.addViewUserParams(personPageParam == null ? currentUser.userId() + "" : personPageParam.getViewerUid() + "", lannoVik);
        HttpClient.getInstance().execute(request);
    }

    /**
     * Left empty, so payment success needs no handling on this screen.
     */
    @Override
    public void getPayDataSuccess(int request_id, RequestInfo request) {

    }

    /**
     * Left empty, so payment failure needs no handling on this screen.
     */
    @Override
    public void getPayDataFail(int request_id) {

    }

    /**
     * A presenter refresh closes the screen rather than reloading it.
     */
    @Override
    public void refreshData() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                super.onBackPressed();
                break;
            case R.id.chart_img:
                try {
                    // The action is chosen by the label text set in onCreate, so these strings
                    // must stay the same as the ones assigned there.
                    if("加为好友".equals(chatText.getText().toString())){
                        RemarkHelper.addFriend(this, personPageParam.getViewerUid());
                        return;
                    }
                    // When the param's source value is 3, the screen just closes. Otherwise a chat
                    // with the viewed user starts, and in every case the back press below runs as
                    // well.
                    if(personPageParam.getFrom() == 3){
                        finish();
                    } else {
                        RemarkHelper.startChat(this, personPageParam.getViewerUid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onBackPressed();
                break;
            case R.id.btn_member_pay:
                // State "2" opens the pay screen with true. Every other state, including "1",
                // shows the exit dialog.
                if ("2".equals(userState)) {
                    memberHelper.openPayActivity(true);
                    break;
                }
                memberHelper.showExitDialog(this);
                break;
        }
    }

}
