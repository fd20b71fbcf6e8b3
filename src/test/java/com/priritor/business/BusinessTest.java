package com.priritor.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.activity.BusinessJoinMemberActivity;
import com.priritor.business.activity.BusinessJoinMemberStateActivity;
import com.priritor.business.activity.BusinessSelectCityActivity;
import com.priritor.business.activity.BusinessSelectCompanyActivity;
import com.priritor.business.activity.ChangeMineInfoActivity;
import com.priritor.business.activity.MineInfoActivity;
import com.priritor.business.fragment.BusinessValueListFragment;
import com.priritor.business.fragment.BusinessValueTabFragment;
import com.sellavex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.payment.activity.MixPayActivity;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The business community against the stand-in: the business feed of the main screen, a
 * community's home, the member card with leaving, editing one's profile, and joining as a member
 * or VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    StandInServer server;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        AccountManager.getInstance().saveUser(null);
        MixPayActivity._instance = null;
        MixPayActivity.ifOrderFinish = false;
        IWXAPI.lastRequest = null;
    }

    @After
    public void down() {
        AccountManager.getInstance().saveUser(null);
        server.stop();
    }

    /** The feed of the main screen's business tab, once its view is made. */
    static BusinessValueListFragment businessFeed(MainActivity main) {
        main.setCurrentTabByTag("business");
        Backend.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("business") != null
                && !main.getSupportFragmentManager().findFragmentByTag("business")
                        .getChildFragmentManager().getFragments().isEmpty());
        BusinessValueTabFragment tab = (BusinessValueTabFragment) main.getSupportFragmentManager().findFragmentByTag("business");
        BusinessValueListFragment feed = (BusinessValueListFragment) tab.getChildFragmentManager().getFragments().get(0);
        Backend.idleUntil(() -> feed.getView() != null);
        return feed;
    }

    /** The business tab's feed once its first page is shown. */
    static BusinessValueListFragment businessTab(MainActivity main) {
        BusinessValueListFragment feed = businessFeed(main);
        Backend.idleUntil(() -> posts(rows(feed)) > 0);
        return feed;
    }

    static ListView rows(Fragment feed) {
        return ((PullToRefreshListView) feed.getView().findViewById(R.id.business_listview)).getRefreshableView();
    }

    /** The posts a feed list shows: its rows less headers and footers. */
    static int posts(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void tapPost(ListView list, int index) throws InterruptedException {
        // The feed ignores taps that come within 2 s of the last one (a static guard of all feeds).
        Thread.sleep(2100);
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    static BusinessCommunityActivity community(String alias) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessCommunityActivity.invoke(host, "", "", "", alias);
        BusinessCommunityActivity a = Robolectric.buildActivity(BusinessCommunityActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.content_layout) != null
                && a.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView() != null
                && posts(rows(a.getSupportFragmentManager().findFragmentById(R.id.content_layout))) > 0);
        return a;
    }

    static MineInfoActivity memberCard(String alias, String name, String state) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineInfoActivity.startMineInfoActivityForResult(host, alias, name, state, 10001);
        MineInfoActivity a = Robolectric.buildActivity(MineInfoActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        TextView username = a.findViewById(R.id.business_username);
        Backend.idleUntil(() -> username.getText().length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void businessTabShowsBannerChannelsAndPostsThatOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BusinessValueListFragment feed = businessTab(main);
        ListView list = rows(feed);
        // The app's own feed (zorgtype 0, alias "priritor"): every organization's posts, newest first.
        assertEquals(3, posts(list));
        View header = feed.getView().findViewById(R.id.business_header_part1_root);
        assertEquals(View.VISIBLE, header.getVisibility());
        RecyclerView channels = header.findViewById(R.id.business_header_channel_gridview);
        assertEquals(2, channels.getAdapter().getItemCount());
        ViewPager banner = header.findViewById(R.id.business_header_scroll_viewpager);
        assertEquals(1, banner.getAdapter().getCount());

        tapPost(list, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8090/org/tech-hub/d/3", page.getStringExtra("source_url"));
        assertEquals("3D printer is back online", page.getStringExtra("web_title"));

        // The banner opens the page it names.
        Backend.idleUntil(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).findViewById(R.id.banner_image).performClick();
        page = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8090/special/1", page.getStringExtra("source_url"));
        assertEquals("Business week", page.getStringExtra("web_title"));
    }

    @Test
    public void aLivePostOpensItsLiveRoom() throws Exception {
        server.store().insert("orgDynamics", JsonParser.parseString("{\"org_alias\":\"green-garden\","
                + "\"title\":\"Planting live\",\"dytype\":\"2\",\"pubTime\":1709500000000,\"livejson\":{\"viewType\":10000,"
                + "\"invokeType\":10000,\"liveId\":\"L101\",\"title\":\"Planting live\",\"anchorInfo\":{\"userId\":2,"
                + "\"nickname\":\"Zhou Jie\"},\"liveRoom\":{\"roomId\":5101,\"watchCount\":36}}}").getAsJsonObject());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = rows(businessTab(main));
        tapPost(list, 0);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(5101, live.getIntExtra("extra_key_room_id", 0));
        assertEquals("L101", live.getStringExtra("extra_key_live_id"));
    }

    @Test
    public void communityHomeShowsItsHeaderFeedMenuAndJoin() throws Exception {
        Backend.signIn(2, "zhoujie", "Zhou Jie", "tk-zhoujie-02");
        BusinessCommunityActivity a = community("green-garden");
        Fragment feed = a.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        View root = feed.getView();
        assertEquals("Green Garden Association", text(a, R.id.tv_title));
        assertEquals("Green Garden Association", text(root, R.id.tv_community_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_has_authenticate_tag).getVisibility());
        // Zhou Jie is a plain member who has not paid (isPay 0, role 0): the join button shows.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_join_community).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_nor).getVisibility());
        // The embedded feed holds this community's posts only.
        assertEquals(2, posts(rows(feed)));

        // The menu's About page is the community's detail page.
        a.findViewById(R.id.iv_community_function).performClick();
        View menu = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.community_manage_root).getVisibility());
        menu.findViewById(R.id.community_about).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(UrlConfig.getCloudingHost() + "SocialManage/orgDetails?org_alias=green-garden",
                about.getStringExtra("source_url"));

        // Join opens the member card for result 10001, with the community and the pay state.
        Thread.sleep(2100);
        root.findViewById(R.id.tv_join_community).performClick();
        IntentForResult join = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MineInfoActivity.class.getName(), join.intent.getComponent().getClassName());
        assertEquals(10001, join.requestCode);
        assertEquals("green-garden", join.intent.getStringExtra("org_alias"));
        assertEquals("0", join.intent.getStringExtra("userState"));
    }

    @Test
    public void anAdminSeesNoJoinButtonAndGetsTheManagementPages() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        BusinessCommunityActivity a = community("green-garden");
        View root = a.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        for (int id : new int[] {R.id.tv_join_community, R.id.tv_nor, R.id.tv_vip}) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
        a.findViewById(R.id.iv_community_function).performClick();
        View menu = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.community_manage).performClick();
        assertEquals(UrlConfig.getCloudingHost() + "SocialManage/index?org_alias=green-garden",
                shadowOf(a).getNextStartedActivity().getStringExtra("source_url"));
    }

    @Test
    public void aGuestTappingJoinOrShareIsSentToSignIn() throws Exception {
        BusinessCommunityActivity a = community("tech-hub");
        View root = a.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        assertEquals(View.GONE, root.findViewById(R.id.iv_has_authenticate_tag).getVisibility());
        Thread.sleep(2100);
        root.findViewById(R.id.tv_join_community).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        a.findViewById(R.id.iv_share).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aVipMembersButtonRenewsThroughThePayScreen() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        server.store().find("orgMembers", "userId", "1").addProperty("isPay", "2");
        MineInfoActivity a = memberCard("green-garden", "Green Garden Association", "2");
        Backend.idleUntil(() -> a.findViewById(R.id.tv_member_state_name) != null);
        assertEquals("VIP会员", text(a, R.id.tv_member_state_name));
        a.findViewById(R.id.btn_member_pay).performClick();
        assertEquals(MixPayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", server.store().find("orgMembers", "userId", "1").get("isPay").getAsString());
    }

    @Test
    public void memberCardShowsPersonCompanyOrgsAndLeavesTheCommunity() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        MineInfoActivity a = memberCard("green-garden", "Green Garden Association", "1");
        assertEquals("Li Na", text(a, R.id.business_username));
        assertEquals("Lakeside Seeds Co.    Coordinator", text(a, R.id.business_usercompany));
        assertEquals("电话：13800000001", text(a, R.id.business_user_phone_text));
        assertEquals("Lakeside Seeds Co.", text(a, R.id.business_company_text));
        assertEquals(1, ((ListView) a.findViewById(R.id.mine_listview)).getAdapter().getCount());
        assertEquals("普通会员", text(a, R.id.tv_member_state_name));

        // A plain member's button leaves the community, after the dialog's confirm.
        a.findViewById(R.id.btn_member_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Backend.idleUntil(a::isFinishing);
        assertTrue(server.store().match("orgMembers", "org_alias", "green-garden", "userId", "1").isEmpty());
    }

    @Test
    public void editProfilePicksCityAndCompanyAndSaves() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineInfoActivity.startMineInfoActivity(host, "MINE");
        MineInfoActivity card = Robolectric.buildActivity(MineInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> text(card, R.id.business_username).length() > 0);
        card.findViewById(R.id.business_set).performClick();
        ChangeMineInfoActivity edit = Robolectric.buildActivity(ChangeMineInfoActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        // The name field drops spaces as they come in.
        assertEquals("LiNa", text(edit, R.id.et_name));
        assertEquals("Hangzhou", text(edit, R.id.et_city));

        // The city comes from the city list (request code 4).
        edit.findViewById(R.id.et_city).performClick();
        IntentForResult cityAsk = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(4, cityAsk.requestCode);
        BusinessSelectCityActivity cities = Robolectric.buildActivity(BusinessSelectCityActivity.class, cityAsk.intent).setup().get();
        RecyclerView cityList = cities.findViewById(R.id.rv_cities);
        // The list is laid out on a later frame: the clock moves on while waiting for it.
        Backend.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return cityList.findViewHolderForAdapterPosition(2) != null;
        });
        TextView firstCity = (TextView) cityList.findViewHolderForAdapterPosition(2).itemView;
        String city = firstCity.getText().toString();
        firstCity.performClick();
        shadowOf(edit).receiveResult(cityAsk.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(city, text(edit, R.id.et_city));

        // The company comes from the company search.
        edit.findViewById(R.id.et_company).performClick();
        IntentForResult companyAsk = shadowOf(edit).getNextStartedActivityForResult();
        BusinessSelectCompanyActivity companies = Robolectric.buildActivity(BusinessSelectCompanyActivity.class,
                companyAsk.intent).setup().get();
        ((EditText) companies.findViewById(R.id.et_name)).setText("Canal");
        ListView found = companies.findViewById(R.id.mine_listview);
        Backend.idleUntil(() -> found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);
        shadowOf(edit).receiveResult(companyAsk.intent, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        assertEquals("Canal Circuits", text(edit, R.id.et_company));

        edit.findViewById(R.id.btn_login_register).performClick();
        Backend.idleUntil(() -> "用户信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject profile = server.store().find("profiles", "userId", "1");
        assertEquals("LiNa", profile.get("name").getAsString());
        assertEquals(city, profile.get("city").getAsString());
        assertEquals("2", profile.get("companyId").getAsString());
        assertEquals("Canal Circuits", profile.get("companyName").getAsString());
        // The saved user keeps the avatar of the card.
        assertEquals("http://127.0.0.1:8090/img/u1.png", AccountManager.getInstance().getUser().image());
    }

    @Test
    public void saveRefusesAnEmptyNameAWrongPhoneAndAWrongEmail() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeMineInfoActivity.startChangeMineInfoActivity(host, null);
        ChangeMineInfoActivity edit = Robolectric.buildActivity(ChangeMineInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View save = edit.findViewById(R.id.btn_login_register);

        save.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("Li Na");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("12345");
        save.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("");
        ((EditText) edit.findViewById(R.id.et_email)).setText("lina-at-example");
        save.performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // Nothing was sent: a save shows its progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private BusinessJoinMemberActivity joinScreen(String alias, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessJoinMemberActivity.startBusinessJoinMemberActivity(host, alias, "0", name);
        BusinessJoinMemberActivity a = Robolectric.buildActivity(BusinessJoinMemberActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> text(a, R.id.vipTextDesc).length() > 0);
        return a;
    }

    @Test
    public void joiningAsAPlainMemberIsStoredAndConfirmed() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        BusinessJoinMemberActivity a = joinScreen("tech-hub", "Tech Hub Makers");
        assertEquals("Member of Tech Hub Makers", text(a, R.id.normalText));
        assertEquals("VIP of Tech Hub Makers", text(a, R.id.vipText));
        assertEquals("199", text(a, R.id.vipTextDesc));

        a.findViewById(R.id.normal_join_layout).performClick();
        Backend.idleUntil(a::isFinishing);
        JsonObject member = server.store().match("orgMembers", "org_alias", "tech-hub", "userId", "1").get(0);
        assertEquals("1", member.get("isPay").getAsString());
        Intent done = shadowOf(a).getNextStartedActivity();
        BusinessJoinMemberStateActivity state = Robolectric.buildActivity(BusinessJoinMemberStateActivity.class, done).setup().get();
        assertTrue(text(state, R.id.join_desc).contains("Tech Hub Makers"));
    }

    @Test
    public void joiningAsVipOpensPayWhichEndsUnpaid() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        BusinessJoinMemberActivity a = joinScreen("tech-hub", "Tech Hub Makers");
        a.findViewById(R.id.vip_join_layout).performClick();
        Intent payIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(MixPayActivity.class.getName(), payIntent.getComponent().getClassName());
        MixPayActivity pay = Robolectric.buildActivity(MixPayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.pay_submit).performClick();
        Backend.idleUntil(() -> IWXAPI.lastRequest instanceof PayReq);
        JsonObject order = server.store().match("orders", "channel", "wechat", "userId", "1").get(0);
        assertEquals("unpaid", order.get("status").getAsString());

        // WeChat answers "cancelled": the pay screen stays unpaid and no VIP membership is stored.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(MixPayActivity.ifOrderFinish);
        assertTrue(server.store().match("orgMembers", "org_alias", "tech-hub", "userId", "1").isEmpty());
    }

    @Test
    public void aFeedStartedOfflineLoadsOnATapOnceOnline() {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BusinessValueListFragment feed = businessFeed(main);
        shadowOf(network).setActiveNetworkInfo(online);
        feed.getView().findViewById(R.id.ll_data_loading).performClick();
        Backend.idleUntil(() -> posts(rows(feed)) == 3);
    }

    @Test
    public void aFeedThatCannotLoadShowsTheErrorAndATapRetries() throws Exception {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BusinessValueListFragment feed = businessFeed(main);
        View loading = feed.getView().findViewById(R.id.ll_data_loading);
        Backend.idleUntil(() -> main.getString(R.string.data_loading_error).equals(text(loading, R.id.data_loading_text)));
        server = Backend.start();
        loading.performClick();
        Backend.idleUntil(() -> posts(rows(feed)) == 3);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void anUnknownCommunityShowsTheErrorAndItsJoinScreenCloses() {
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessCommunityActivity.invoke(host, "9", "", "Gone", "gone-club");
        BusinessCommunityActivity a = Robolectric.buildActivity(BusinessCommunityActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> a.getString(R.string.data_loading_error).equals(text(a, R.id.data_loading_text)));
        assertEquals("Gone", text(a, R.id.tv_title));
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.content_layout));

        BusinessJoinMemberActivity.startBusinessJoinMemberActivity(host, "gone-club", "0", "Gone");
        BusinessJoinMemberActivity join = Robolectric.buildActivity(BusinessJoinMemberActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.idleUntil(join::isFinishing);
    }
}
