package com.veldania.priritor.live;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.activity.*;
import com.veldania.priritor.live.model.LiveLimitInfo;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms: a paid meeting's trial, room chat, members and gifts, replays and series, going
 * live, and the live list screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    standin.StandInServer server;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = Backend.start();
        LiveManager.getInstance().setShareCallback(new LiveManager.ShareCallback() {
            public LiveTokenInfo getTokenInfo() { return new LiveTokenInfo("1", "lina", "Li Na", "", "t", "", "", "", "app"); }
            public String getAppId() { return "app"; }
            public boolean handleLink(String url) { return false; }
            public boolean isLoggedIn() { return true; }
            public void openUserCenter(Context context, long userId) { }
            public void handleIntent(Intent intent) { }
            public boolean openWebPage(Context context, String url, String title, boolean inLive) { return true; }
            public void openLogin(Context context) { }
            public void share(LiveShareInfo info) { }
        });
        MySelfInfo.getInstance().setId("1");
        MySelfInfo.getInstance().setNickname("Li Na");
        MySelfInfo.getInstance().setAvatar("");
        LiveSdk.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idle(int ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    <T extends Activity> T start(Class<T> cls, Intent extras) {
        MySelfInfo.getInstance().setId("1");
        MySelfInfo.getInstance().setAvatar("");
        Intent i = extras == null ? new Intent() : extras;
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle(1500);
        return a;
    }

    /** The screen shows each of the texts. */
    static void assertShows(Activity a, String... wanted) {
        List<String> shown = texts(a.getWindow().getDecorView());
        for (String text : wanted) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
    }

    @Test
    public void screens() {
        assertShows(start(LiveFanceActivity.class, new Intent().putExtra("extra_key_tab", "follow")), "Following", "Fans");
        assertShows(start(LiveNewListActivity.class, null), "1 lives to come", "Songs by the river");
        assertShows(start(LiveWebActivity.class, new Intent().putExtra("extra_key_url", "http://127.0.0.1:8090/special/2").putExtra("extra_key_begin_time", 1900000000000L)
                .putExtra("extra_key_title", "Cycling").putExtra("extra_key_live_fore_show_id", "102")), "Cycling", "Remind me");
        LiveWatchLimitActivity w = start(LiveWatchLimitActivity.class, new Intent().putExtra("extra_key_live_limit", limit(2, null, "135790")));
        assertEquals("9", ((TextView) w.findViewById(com.veldania.priritor.live.R.id.et_input_password_5)).getText().toString());
    }

    static com.tencent.TIMUser user(String id) {
        com.tencent.TIMUser u = new com.tencent.TIMUser();
        u.setIdentifier(id);
        return u;
    }

    static LiveLimitInfo limit(int type, String price, String pwd) {
        LiveLimitInfo l = new LiveLimitInfo();
        l.setType(type); l.setPrice(price); l.setPassword(pwd);
        return l;
    }

    @Test
    public void meetingPaidTrial() {
        LiveMeetingActivity m = start(LiveMeetingActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "105"));
        idle(1000);
        assertShows(m, "This live costs 30 coins.", "Watch the trial");
        m.findViewById(com.veldania.priritor.live.R.id.live_try_button).performClick();
        idle(3000);
        assertShows(m, "03:30");
        for (int k = 0; k < 66; k++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            try { Thread.sleep(520); } catch (InterruptedException e) { }
        }
        idle(500);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(texts(m.getWindow().getDecorView()).contains("03:30"));
    }

    @Test
    public void meetingFreeLiveChat() {
        LiveMeetingActivity m = start(LiveMeetingActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "101"));
        idle(1500);
        final List<String> heard = new ArrayList<String>();
        com.tencent.TIMManager.getInstance().login(1, user("3"), "sig", new com.tencent.TIMCallBack() { public void onError(int c, String d) { } public void onSuccess() { } });
        com.tencent.TIMManager.getInstance().addMessageListener(new com.tencent.TIMMessageListener() {
            public boolean onNewMessages(List<com.tencent.TIMMessage> list) { heard.add(new String(((com.tencent.TIMCustomElem) list.get(0).getElement(0)).getData())); return false; } });
        com.tencent.TIMManager.getInstance().login(1, user("1"), "sig", new com.tencent.TIMCallBack() { public void onError(int c, String d) { } public void onSuccess() { } });
        ((android.support.v4.view.ViewPager) m.findViewById(com.veldania.priritor.live.R.id.live_pager)).setCurrentItem(1);
        idle(500);
        EditText in = (EditText) m.findViewById(com.veldania.priritor.live.R.id.et_chat_input);
        in.setText("Hello room");
        m.findViewById(com.veldania.priritor.live.R.id.tv_chat_send).performClick();
        idle(1500);
        assertShows(m, "Li Na", "Hello room");
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).contains("Hello room"));
    }

    @Test
    public void room() {
        LiveActivity r = start(LiveActivity.class, new Intent().putExtra("extra_key_host_id", "2").putExtra("extra_key_host_name", "Zhou Jie")
                .putExtra("extra_key_room_id", 5101).putExtra("extra_key_watch_count", 36).putExtra("extra_key_title", "Morning tea talk")
                .putExtra("extra_key_live_id", "L101"));
        r.findViewById(com.veldania.priritor.live.R.id.tv_live_room_gift).performClick();
        idle(2000);
        assertShows(r, "Cake", "10 coins", "50 coins");
        android.widget.GridView grid = (android.widget.GridView) ((android.support.v4.view.ViewPager) r.findViewById(com.veldania.priritor.live.R.id.vp_gift_market)).getChildAt(0).findViewById(com.veldania.priritor.live.R.id.gv_share_live_dialog);
        grid.getChildAt(1).performClick();
        idle(2000);
        assertEquals("40 coins", ((TextView) r.findViewById(com.veldania.priritor.live.R.id.tv_gift_market_count)).getText().toString());
        assertEquals("Gift sent", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(2).performClick();
        idle(1000);
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).contains("余额不足"));
        r.findViewById(com.veldania.priritor.live.R.id.iv_live_room_host).performClick();
        idle(1500);
        assertEquals("Zhou Jie", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.veldania.priritor.live.R.id.tv_member_name)).getText().toString());
    }

    @Test
    public void replayAndSeries() {
        com.veldania.priritor.live.model.LiveReviewInfo info = new com.veldania.priritor.live.model.LiveReviewInfo();
        info.setForeshowId("103"); info.setLiveId("L103"); info.setTitle("Club match replay");
        info.setAnchorInfo(new com.veldania.priritor.live.model.LiveAnchorInfo("2", "Zhou Jie", ""));
        LiveReViewPlayActivity r = start(LiveReViewPlayActivity.class, new Intent().putExtra("extra_key_live_review_info", info));
        idle(1500);
        assertShows(r, "Club match replay", "+ Follow", "00:01  Great save!");
        r.findViewById(com.veldania.priritor.live.R.id.tv_review_follow).performClick();
        idle(1500);
        assertShows(r, "Followed");
        LiveSeriesDetailActivity sd = start(LiveSeriesDetailActivity.class, new Intent().putExtra("extra_key_live_serie_id", 7L));
        sd.findViewById(com.veldania.priritor.live.R.id.tv_series_focus).performClick();
        idle(1500);
        assertShows(sd, "Autumn sessions", "已关注");
        sd.findViewById(com.veldania.priritor.live.R.id.tv_series_buy).performClick();
        idle(2000);
        assertEquals("购买专辑失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void push() {
        PublishLiveActivity p = start(LiveMeetingPushActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "102"));
        idle(1500);
        assertShows(p, "Go live", "On air");
    }

    @Test
    public void leavingThePushScreenOnAirEndsTheLive() {
        MySelfInfo.getInstance().setId("1");
        ActivityController<LiveMeetingPushActivity> push = Robolectric.buildActivity(LiveMeetingPushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveMeetingPushActivity.class).putExtra("extra_key_live_fore_show_id", "102")).setup();
        idle(1500);
        assertShows(push.get(), "On air");
        push.pause().stop().destroy();
        Backend.idleUntil(() -> server.store().find("lives", "foreshowId", "102").get("liveStatus").getAsInt() == 3);
    }

    @Test
    public void aRoomNoticeWithoutColourShowsInTheChat() {
        com.veldania.priritor.live.model.ChatMeetEntity notice = new com.veldania.priritor.live.model.ChatMeetEntity();
        notice.setType(17);
        notice.setContext("Welcome to the room");
        ArrayList<com.veldania.priritor.live.model.ChatMeetEntity> messages = new ArrayList<>();
        messages.add(notice);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = new app.live.ChatMsgAdapter(RuntimeEnvironment.getApplication(), messages).getView(0, null, list);
        TextView text = (TextView) row.findViewById(com.veldania.priritor.live.R.id.tv_sender_text);
        assertTrue(text.getText().toString().endsWith("Welcome to the room"));
    }
}
