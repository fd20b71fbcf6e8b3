package com.priritor.special;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.priritor.special.activity.HostDetailActivity;
import com.priritor.special.fragment.SCIMGroupFragment;
import com.priritor.special.fragment.SuperChainLiveListFragment;
import com.sellavex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.huiai.HuiaiJoinHuzhuActivity;
import com.veldania.priritor.live.AppLiveCallback;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.huiai.HuiaiRechargeActivity;
import com.veldania.priritor.huiai.MyCrowdFundingActivity;
import com.veldania.priritor.live.fragment.LiveStarAppearanceFragment;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.payment.activity.MixPayActivity;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.ydypt.activity.CheckPayActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.request.GroupsByOwnerRequest;
import standin.StandInServer;

/**
 * The person page (tabs by user type, follow), the owner's groups page by page, the live list
 * tab, the mutual-aid pay screens (WeChat and Alipay stand-ins answer unpaid) and the WeChat pay
 * result, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    StandInServer server;
    Context app;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // What the app's start does: the live module reads the signed-in user through this.
        LiveManager.getInstance().setShareCallback(new AppLiveCallback(app));
        MixPayActivity.ifOrderFinish = false;
        MixPayActivity._instance = null;
    }

    @After
    public void down() {
        AccountManager.getInstance().saveUser(null);
        server.stop();
    }

    private static void signIn(long id, String name, String token) {
        User u = new User();
        u.setUserId(id);
        u.setUserName(name);
        u.setToken(token);
        u.setUserType("1");
        AccountManager.getInstance().saveUser(u);
    }

    private HostDetailActivity person(String userId) {
        Intent i = new Intent(app, HostDetailActivity.class).putExtra("otherUserid", userId);
        HostDetailActivity a = Robolectric.buildActivity(HostDetailActivity.class, i).setup().get();
        TextView name = a.findViewById(R.id.tv_sc_index_name);
        Backend.idleUntil(() -> name.getText().length() > 0);
        return a;
    }

    @Test
    public void personPageShowsTabsByTypeAndFollows() {
        signIn(1, "lina", "tk-lina-01");
        HostDetailActivity a = person("2");
        assertEquals("Zhou Jie", ((TextView) a.findViewById(R.id.tv_sc_index_name)).getText().toString());
        ViewPager pager = a.findViewById(R.id.circle_index_viewpager);
        // userType 2: live, the archive web page and the owner's groups.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("小档案", pager.getAdapter().getPageTitle(1));
        assertTrue(pager.getAdapter() instanceof android.support.v4.app.FragmentPagerAdapter);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof SCIMGroupFragment);

        // The archive tab shows the person's detail page.
        Fragment archive = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        pager.setCurrentItem(1);
        Backend.idleUntil(() -> archive.getView() != null);
        assertEquals(UrlConfig.getChaoJiHongLian() + "user/detail?USERID=2&tag=2",
                shadowOf((WebView) archive.getView()).getLastLoadedUrl());

        Button follow = a.findViewById(R.id.btn_sc_index_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Backend.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, server.store().match("follows", "kind", "live", "userId", "1", "targetId", "2").size());
        follow.performClick();
        Backend.idleUntil(() -> "关注".equals(follow.getText().toString()));
        assertTrue(server.store().match("follows", "kind", "live", "userId", "1", "targetId", "2").isEmpty());

        // The group tab lists the groups user 2 owns.
        pager.setCurrentItem(2);
        SCIMGroupFragment groups = (SCIMGroupFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        Backend.idleUntil(() -> groups.getView() != null);
        ListView list = groups.getView().findViewById(R.id.group_list_view);
        Backend.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() >= 1);
        assertEquals(server.store().match("imGroups", "owner_id", "2").size(), list.getAdapter().getCount() - 1);
    }

    @Test
    public void loggedOutPersonPageOfAStarShowsItsLives() {
        AccountManager.getInstance().saveUser(null);
        HostDetailActivity a = person("1");
        ViewPager pager = a.findViewById(R.id.circle_index_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        Fragment live = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(live instanceof LiveStarAppearanceFragment);
        ListView list = ((com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView) live.getView()
                .findViewById(R.id.star_live_list)).getRefreshableView();
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() >= 1);
        // A guest's follow tap goes to the sign-in page.
        a.findViewById(R.id.btn_sc_index_follow).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void ownerGroupsComePageByPage() {
        Backend.Reply first = new Backend.Reply();
        GroupsByOwnerRequest.sendGroupsByOwner(19003, first, "1", 0L, 1);
        HttpResponse one = first.result();
        Backend.Reply second = new Backend.Reply();
        GroupsByOwnerRequest.sendGroupsByOwner(19003, second, "1", 1L, 1);
        HttpResponse two = second.result();
        assertEquals("Garden volunteers", one.getBodyArray().get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Seed swap", two.getBodyArray().get(0).getAsJsonObject().get("name").getAsString());
        // Each group comes with its members counted and its limit, as ImGroupAdapter shows them.
        assertEquals(2, one.getBodyArray().get(0).getAsJsonObject().get("currentMembers").getAsInt());
        assertEquals(200, one.getBodyArray().get(0).getAsJsonObject().get("maxGroupMembers").getAsInt());
    }

    /** The rows of the live list tab in the host, once it shows more lives than the given count. */
    private static ListView liveRows(FragmentActivity host, int moreThan) {
        SuperChainLiveListFragment list = SuperChainLiveListFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView rows = ((com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView) list.getView()
                .findViewById(R.id.superchain_listview)).getRefreshableView();
        Backend.idleUntil(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() > moreThan);
        return rows;
    }

    @Test
    public void liveListTabShowsTheLives() {
        signIn(1, "lina", "tk-lina-01");
        // What the app's start and sign-in do for the live module.
        LiveManager.init(app, "1", "Li Na", "", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView rows = liveRows(host, 0);
        // The banner header came with the banners the stand-in keeps.
        assertEquals(server.store().table("liveBanners").isEmpty() ? 1 : 2, rows.getHeaderViewsCount());
        // A tap on the first live row opens its live screen.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(null, first, rows.getAdapter().getItemId(first));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.veldania.priritor.live.activity.LiveActivity", next.getComponent().getClassName());
        // A tap on a banner opens its forecast: the skip page of a live one, else its web page.
        android.support.v4.view.ViewPager banner = rows.findViewById(R.id.business_header_scroll_viewpager);
        Backend.idleUntil(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).findViewById(R.id.banner_image).performClick();
        String opened = shadowOf(host).getNextStartedActivity().getComponent().getClassName();
        assertTrue(opened, opened.endsWith(".LiveSkipActivity") || opened.endsWith(".LiveWebActivity"));
    }

    @Test
    public void personPageOfAUserWithoutAPictureOpens() {
        server.store().find("users", "userId", "3").remove("image");
        HostDetailActivity a = person("3");
        assertEquals("Wang Hao", ((TextView) a.findViewById(R.id.tv_sc_index_name)).getText().toString());
    }

    @Test
    public void liveListShowsALiveWhoseHostIsGone() {
        JsonObject orphan = server.store().find("lives", "foreshowId", "101").deepCopy();
        orphan.addProperty("id", 6);
        orphan.addProperty("foreshowId", 106);
        orphan.addProperty("hostId", "99");
        orphan.addProperty("viewType", 10008);
        orphan.addProperty("title", "Host gone");
        server.store().insert("lives", orphan);
        LiveManager.init(app, "1", "Li Na", "", "");
        ListView rows = liveRows(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 1);
        List<String> titles = new java.util.ArrayList<>();
        for (int p = rows.getHeaderViewsCount(); p < rows.getAdapter().getCount() - rows.getFooterViewsCount(); p++) {
            TextView title = rows.getAdapter().getView(p, null, rows).findViewById(com.veldania.priritor.live.R.id.tv_live_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        assertTrue(titles.toString(), titles.contains("Host gone"));
    }

    private HuiaiRechargeActivity recharge() {
        signIn(1, "lina", "tk-lina-01");
        Intent i = new Intent(app, HuiaiRechargeActivity.class).putExtra("projectId", "1")
                .putExtra("rechargePrice", "10").putExtra("ProjectBalance", "1200.00");
        return Robolectric.buildActivity(HuiaiRechargeActivity.class, i).setup().get();
    }

    @Test
    public void rechargeByWeChatStaysUnpaidAndUnfreezes() {
        HuiaiRechargeActivity a = recharge();
        TextView price = a.findViewById(R.id.tv_dp_rechargePrice);
        assertEquals("¥10", price.getText().toString());
        LinearLayout amount = a.findViewById(R.id.amount_view);
        amount.getChildAt(2).performClick();
        amount.getChildAt(2).performClick();
        assertEquals("¥30.0", price.getText().toString());
        ((CheckBox) a.findViewById(R.id.huiai_checkbox_xieyi)).setChecked(true);
        a.findViewById(R.id.confirm_pay_btn).performClick();
        Backend.idleUntil(() -> IWXAPI.lastRequest instanceof PayReq && CheckPayActivity.out_trade_no.startsWith("HA1-"));
        String tradeNo = CheckPayActivity.out_trade_no;
        JsonObject order = server.store().find("orders", "out_trade_no", tradeNo);
        assertEquals("30.00", order.get("total_fee").getAsString());
        assertEquals("frozen", order.get("status").getAsString());
        assertEquals("pp" + tradeNo, ((PayReq) IWXAPI.lastRequest).prepayId);

        // The WeChat stand-in answers by starting the entry activity with "user cancelled".
        Intent answer = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Backend.idleUntil(() -> "unfrozen".equals(server.store().find("orders", "out_trade_no", tradeNo).get("status").getAsString()));
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rechargeByAlipayStaysUnpaid() {
        HuiaiRechargeActivity a = recharge();
        a.findViewById(R.id.rl_mode_zfb).performClick();
        ((CheckBox) a.findViewById(R.id.huiai_checkbox_xieyi)).setChecked(true);
        a.findViewById(R.id.confirm_pay_btn).performClick();
        Backend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.lastOrderInfo.startsWith("out_trade_no=" + CheckPayActivity.out_trade_no + "&total_fee=10.00"));
        assertTrue(PayTask.lastOrderInfo.contains("&notify_url="));
    }

    @Test
    public void joinNeedsTheAgreementThenCreatesTheOrder() {
        signIn(1, "lina", "tk-lina-01");
        Intent i = new Intent(app, HuiaiJoinHuzhuActivity.class).putExtra("projectId", "2")
                .putExtra("rechargePrice", "5").putExtra("servicePrice", "6");
        HuiaiJoinHuzhuActivity a = Robolectric.buildActivity(HuiaiJoinHuzhuActivity.class, i).setup().get();
        assertEquals("¥11.0", ((TextView) a.findViewById(R.id.ydy_dp_pay_all_money)).getText().toString());
        int before = server.store().table("orders").size();
        a.findViewById(R.id.confirm_pay_btn).performClick();
        assertEquals(before, server.store().table("orders").size());
    }

    @Test
    public void weChatSuccessOpensTheOrderPageWithoutAPayScreen() {
        CheckPayActivity.out_trade_no = "HA1-9";
        OrderCacheUtil.init();
        OrderCacheUtil.putString("PayMoney", "30.0");
        MixPayActivity._instance = null;
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        a.onResp(paid);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlConfig.orderDetail + "?flag=1&out_trade_no=HA1-9", next.getStringExtra("source_url"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void crowdFundingTabsShowTheDonationPages() {
        MyCrowdFundingActivity a = Robolectric.buildActivity(MyCrowdFundingActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.myviewpager);
        assertEquals(3, pager.getAdapter().getCount());
        Fragment first = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Backend.idleUntil(() -> first.getView() != null);
        WebView page = (WebView) first.getView();
        assertEquals(UrlConfig.getHuiaiHost() + "webHtml/wdDonate?status=1", shadowOf(page).getLastLoadedUrl());
    }
}
