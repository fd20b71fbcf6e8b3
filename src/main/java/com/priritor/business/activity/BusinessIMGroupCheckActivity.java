/*
 * Shows the screen for joining a merchant's IM group, and chooses its layout from the integer
 * `state` passed in through `invoke`. States 0 and 2 fetch group details (request 35001) and then
 * inflate the main layout, whose join button depends on the group's entry condition and the user's
 * `userState`. State 3 shows the already-submitted view, 4 the approved view with a join button,
 * and 5 the rejected view with its reason. For every state, two broadcast receivers are registered
 * and a group fetch is sent; `groupReceiver` caches a `Group`, and join clicks read its owner id
 * from it. A group that requires review swaps the main layout for an application form, which posts
 * request 35006; when that succeeds, `showHasChecked` runs.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.SNSGroupDetailBean;
import com.zensarix.sdk.im.db.module.Group;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.GroupNavigator;
import com.veldania.priritor.im.util.ImIntentHelper;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import community.request.ImGroupOrgInfoRequest;
import community.request.SubmitImGroupCheckRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家IM群审核页面
 * */
public class BusinessIMGroupCheckActivity extends BaseActivity {

    /** 公开群 */
    public static final String PUBLIC = "0";
    /** 会员群 */
    public static final String MEMBER = "1";
    /**
     * 付费会员群
     */
    public static final String VIP = "2";
    /**
     * 不允许加入
     */
    public static final String NO_ONE = "3";
    /**
     * Group id from the "group_id" extra, sent with every request; `groupId + ""` turns a null id
     * into the text "null".
     */
    String              groupId;
    protected LoadingHelper loadingHelper;

    /**
     * Picks the first layout in onCreate. It defaults to 0, which means fetch, when the extra is
     * missing, and values outside 0, 2, 3, 4 and 5 inflate no layout.
     */
    private int    state;
    /**
     * Compared only in onHttpResponse: "0" blocks member groups and only "2" opens paid-member
     * groups.
     */
    private String userState;
    private String communityName;
    private String groupLogo;
    private String reason;
    private SNSGroupDetailBean.GroupInfo groupInfo;

    /**
     * Each stub is looked up and inflated lazily; `checkStub` stays null unless the review form
     * was opened, and `showHasChecked` relies on that.
     */
    private ViewStub mainStub;
    private ViewStub checkStub;
    private ViewStub hasCheckStub;
    private ViewStub successStub;
    private ViewStub failStub;

    /**
     * Null until `groupReceiver` parses a group broadcast; join clicks and `actionReceiver` both
     * check for null before use.
     */
    Group          group;
    String         remark;
    /**
     * Stays 0 until a join click copies the owner id from `group`; after it is nonzero it is never
     * overwritten.
     */
    long           ownerId;
    GroupInviteManager groupService = GroupInviteManager.getInstance();
    int            joinType         = 1;

    /**
     * Packs all six extras that onCreate reads back. The NEW_TASK flag is added when the context
     * is not an Activity, because Android needs it to start an activity from such a context.
     */
    public static void invoke(Context context, int state, String userState,
            String community_name, String group_logo, String group_id,
            String reason) {
        Intent intent = new Intent(context, BusinessIMGroupCheckActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("userState", userState);
        intent.putExtra("community_name", community_name);
        intent.putExtra("group_logo", group_logo);
        intent.putExtra("group_id", group_id);
        intent.putExtra("reason", reason);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_community_im_check);
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingHelper = new LoadingHelper(this, findViewById(R.id.loading));
        // Hidden by default; only the fetch states turn it on, and it stays on until response
        // 35001 builds the UI or fails.
        loadingHelper.hideLoading();
        Intent intent = getIntent();
        this.state = intent.getIntExtra("state", 0);
        this.userState = intent.getStringExtra("userState");
        this.communityName = intent.getStringExtra("community_name");
        this.groupLogo = intent.getStringExtra("group_logo");
        this.groupId = intent.getStringExtra("group_id");
        this.reason = intent.getStringExtra("reason");

        switch (state) {
        case 0:
        case 2:
            loadingHelper.showLoading();
            // The id 35001 ties this request to its branch in onHttpResponse and onHttpError.
            ImGroupOrgInfoRequest imGroupOrgInfoRequest = new ImGroupOrgInfoRequest(
                    35001, this);
            imGroupOrgInfoRequest.addImGroupOrgParams(groupId + "");
            HttpClient.getInstance().doRequest(imGroupOrgInfoRequest);
            break;
        case 3:
            showHasChecked();
            break;
        case 4:// 已通过
            // Approved: the button sends the join operation directly, without showing the form.
            successStub = (ViewStub) findViewById(R.id.vs_has_check_success);
            successStub.inflate();
            TextView tv_sure = (TextView) findViewById(R.id.tv_sure);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Long> li = new ArrayList<Long>();
                    // Falls back to the cached group's owner when no owner id is known yet; if no
                    // group broadcast has come, 0 is sent.
                    if (null != group && 0 == ownerId) {
                        ownerId = group.getOwner_id();
                    }
                    // The member list holds exactly one id, the current user's.
                    li.add(Long.valueOf(AccountManager.getInstance().getUserId()));
                    groupService.operateGroup(2, groupId + "", ownerId
                            + "", joinType, li, remark);
                }
            });
            break;
        case 5:// 已驳回
            failStub = (ViewStub) findViewById(R.id.vs_has_check_fail);
            failStub.inflate();
            TextView tv_sure2 = (TextView) findViewById(R.id.tv_sure);
            TextView tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
            // An empty or null reason shows a blank line rather than the text "null".
            if (TextUtils.isEmpty(reason)) {
                tv_fail_reason.setText("");
            } else {
                tv_fail_reason.setText(reason + "");
            }

            tv_sure2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            break;

        default:
            break;
        }

        // Registered for every state after the layout is chosen; onDestroy unregisters both, so
        // registration and removal must stay paired.
        IntentFilter filter1 = new IntentFilter(
                com.zensarix.sdk.BroadcastActions.ACTION_GROUP_INFO);
        registerReceiver(groupReceiver, filter1);

        filter1 = new IntentFilter(com.zensarix.sdk.BroadcastActions.ACTION_GROUP_JOIN_UPDATE);
        filter1.addAction(com.zensarix.sdk.BroadcastActions.ACTION_OPEN_CHAT);
        registerReceiver(actionReceiver, filter1);
        // 拉取group
        groupService.sendGroupRequest(11, groupId + "");

    }

    /**
     * Hides the review form if it was opened (it is null when started in state 3), then inflates
     * the submitted view, whose button only closes the page.
     */
    private void showHasChecked() {
        if (null != checkStub) {
            checkStub.setVisibility(View.GONE);
        }
        hasCheckStub = (ViewStub) findViewById(R.id.vs_has_check);
        hasCheckStub.inflate();
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Replaces `group` with whatever the "data" JSON holds, for any group-info broadcast,
     * whichever group it describes.
     */
    private BroadcastReceiver groupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getStringExtra("data");
            group = new Gson()
                    .fromJson(json, new TypeToken<Group>() {
                    }.getType());
        }
    };
    /**
     * An open-chat broadcast opens the chat with the uid from "data" and closes this page. A
     * join-update broadcast opens the group chat only if `group` is cached; otherwise it is
     * ignored and the page stays open.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(
                    com.zensarix.sdk.BroadcastActions.ACTION_OPEN_CHAT)) {
                //跳转到聊天界面
                String imUid = intent.getStringExtra("data");
                ImIntentHelper.startChat(imUid, BusinessIMGroupCheckActivity.this);
                finish();
            } else {
                if (null != group) {
                	GroupNavigator.openGroupChat(BusinessIMGroupCheckActivity.this, group, 0);
                	
                    finish();
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        unregisterReceiver(groupReceiver);
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onHttpResponse(RequestInfo _request) {
        // Both known request ids read their result from the same `HttpResponse` body.
        HttpResponse response = (HttpResponse) _request.getResponse();
        switch (_request.getId()) {
        case 35001:
            JsonObject resString = response.getBody();
            // The body is mapped onto `SNSGroupDetailBean`, and its group info is kept in
            // `groupInfo` for the review form to reuse.
            SNSGroupDetailBean mSNSGroupDetailBean = new Gson().fromJson(
                    resString, SNSGroupDetailBean.class);
            groupInfo = mSNSGroupDetailBean.getGroupinfo();
            // 加载数据，初始化ui.
            mainStub = (ViewStub) findViewById(R.id.vs_main);
            mainStub.inflate();
            loadImage((ImageView) findViewById(R.id.zs_group_logo_main),
                    groupLogo);
            TextView tv_group_name_main = (TextView) findViewById(R.id.tv_group_name_main);
            TextView tv_group_join_conditions = (TextView) findViewById(R.id.tv_group_join_conditions);
            TextView tv_group_join_notice = (TextView) findViewById(R.id.tv_group_join_notice);
            TextView tv_group_join = (TextView) findViewById(R.id.tv_group_join);

            tv_group_name_main.setText(groupInfo.getName());
            String entry_condtion = groupInfo.getEntry_condtion();
            // Review is needed only when `open_check` is exactly "1".
            boolean needCheck = "1".equals(groupInfo.getOpen_check());
            // Entry conditions map as follows: public always allows joining; member blocks only
            // userState "0"; paid-member allows only userState "2"; "3" always blocks. For
            // example, entry "2" with userState "1" shows the cannot-join notice, and the button
            // just closes the page. An unknown condition leaves the button with no listener.
            if (PUBLIC.equals(entry_condtion)) {// 所有人
                tv_group_join_conditions.setText("本群向所有人开放，欢迎您的加入");
                tv_group_join_notice.setText("您还不是本群成员，快点加入吧！");
                setupJoinButton(tv_group_join, needCheck, false);
            } else if (MEMBER.equals(entry_condtion)) {// 会员
                tv_group_join_conditions.setText("" + communityName + "会员开放，欢迎您的加入");
                if ("0".equals(userState)) {
                    tv_group_join_notice.setText("您的身份无法加入该群");
                    setupJoinButton(tv_group_join, false, true);
                } else {
                    tv_group_join_notice.setText("您还不是本群成员，快点加入吧！");
                    setupJoinButton(tv_group_join, needCheck, false);
                }
            } else if (VIP.equals(entry_condtion)) {// 付费会员
                tv_group_join_conditions.setText("" + communityName + "付费会员开放，欢迎您的加入");
                if ("2".equals(userState)) {
                    tv_group_join_notice.setText("您还不是本群成员，快点加入吧！");
                    setupJoinButton(tv_group_join, needCheck, false);
                } else {
                    tv_group_join_notice.setText("您的身份无法加入该群");
                    setupJoinButton(tv_group_join, false, true);
                }
            } else if (NO_ONE.equals(entry_condtion)) {
                tv_group_join_conditions.setText("本群暂停开放");
                tv_group_join_notice.setText("不允许任何人加入");
                setupJoinButton(tv_group_join, false, true);
            }

            // Loading hides only after the layout is filled; other request ids leave it as it is.
            loadingHelper.hideLoading();
            break;
        case 35006:
            // A successful review submission replaces the form with the submitted view.
            showHasChecked();
            break;
        default:
            break;
        }
    }

    @Override
    public void onHttpError(RequestInfo _request) {
        switch (_request.getId()) {
        case 35001:
            // A failed detail fetch shows the network-error state in place of the layout.
            loadingHelper.showNetError();
            break;
        case 35006:
            ToastUtils.showToast(BusinessIMGroupCheckActivity.this, "");
            break;
        default:
            break;
        }
    }

    /**
     * Asks the loader to fetch the image into its cache, then binds the same URL to the view,
     * using the default options both times.
     */
    private static void loadImage(ImageView img, String imgUrl) {
        ImageLoader.getInstance().loadImage(imgUrl,
                ImageLoaderUtils.defaultOptions, null);
        ImageLoader.getInstance().displayImage(imgUrl,img, ImageLoaderUtils.defaultOptions);
    }

    /**
     * Sets the join button's behaviour. `isfinish` wins over `needCheck`, and then it only closes
     * the page. `needCheck` opens the review form. Otherwise it sends the join directly, as the
     * approved state does.
     */
    private void setupJoinButton(TextView tv_group_join,
            final boolean needCheck, final boolean isfinish) {
        if (isfinish) {
            tv_group_join.setText("");
            tv_group_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return;
        } else if (needCheck) {
            tv_group_join.setText("");
            tv_group_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The main layout is hidden before the form is inflated in its place, and the
                    // form shows the user, community and group from `groupInfo`.
                    mainStub.setVisibility(View.GONE);
                    checkStub = (ViewStub) findViewById(R.id.vs_check);
                    checkStub.inflate();
                    loadImage((ImageView) findViewById(R.id.zs_user_image),
                            AccountManager.getInstance().getUser().image());
                    loadImage(
                            (ImageView) findViewById(R.id.zs_group_logo),
                            groupLogo);
                    TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
                    TextView tv_community_name = (TextView) findViewById(R.id.tv_community_name);
                    TextView tv_group_name = (TextView) findViewById(R.id.tv_group_name);
                    tv_user_name.setText(AccountManager.getInstance().getUserName());
                    tv_community_name.setText(communityName);
                    tv_group_name.setText(groupInfo.getName());
                    final EditText input = (EditText) findViewById(R.id.et_user_input);
                    ScrollView sv_input = (ScrollView) findViewById(R.id.sv_input);
                    sv_input.setOnTouchListener(joinListener);
                    TextView tv_upload = (TextView) findViewById(R.id.tv_upload);
                    tv_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is read at tap time, so whatever is typed last, even
                            // nothing, is submitted.
                            Editable reason = input.getText();
                            SubmitImGroupCheckRequest submitImGroupCheckRequest = new SubmitImGroupCheckRequest(
                                    35006,
                                    BusinessIMGroupCheckActivity.this);
                            submitImGroupCheckRequest
                                    .addSubmitParams(groupId + "", reason.toString());
                            // The result comes back through onHttpResponse or onHttpError under id
                            // 35006.
                            HttpClient.getInstance().doRequest(submitImGroupCheckRequest);
                        }
                    });
                }

                //加入
                private View.OnTouchListener joinListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On each touch-down inside the scroll view, the input is made focusable,
                        // focused and given the soft keyboard.
                        switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            final EditText input = (EditText) findViewById(R.id.et_user_input);
                            input.setFocusable(true);
                            input.setFocusableInTouchMode(true);
                            input.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(input, 0);
                            break;
                        }
                       // Returning false leaves the touch unconsumed, so the scroll view still
                       // scrolls.
                       return false;
                    }
                };
            });
        } else {
            tv_group_join.setText("");
            tv_group_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same direct join as the approved state: a single-member list with the
                    // current user, and the owner id taken from the cached group when it is still
                    // 0.
                    List<Long> li = new ArrayList<Long>();
                    if (null != group && 0 == ownerId) {
                        ownerId = group.getOwner_id();
                    }
                    li.add(Long.valueOf(AccountManager.getInstance().getUserId()));
                    groupService.operateGroup(2, groupId + "", ownerId
                            + "", joinType, li, remark);
                }
            });
        }
    }

}
