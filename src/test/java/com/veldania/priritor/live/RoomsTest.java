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
import com.veldania.priritor.R;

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

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms: the password page, a paid meeting's trial, room chat, members and gifts,
 * replays and series, going live, search, and the live list screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    standin.StandInServer server;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = standin.StandInServer.start(URI.create(app.getString(R.string.priritor_server_host)).getPort());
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
        System.out.println("== " + cls.getSimpleName() + ": " + texts(a.getWindow().getDecorView()) + " toast=" + ShadowToast.getTextOfLatestToast());
        return a;
    }

    @Test
    public void screens() {
        start(MineLiveActivity.class, null);
        start(LiveFanceActivity.class, new Intent().putExtra("extra_key_tab", "follow"));
        start(LiveReviewActivity.class, null);
        start(LiveCollectionActivity.class, null);
        start(LiveNewListActivity.class, null);
        start(CommunityListActivity.class, new Intent().putExtra("extra_key_srp_id", "srp-1").putExtra("extra_key_keyword", "Cycling"));
        start(LiveWebActivity.class, new Intent().putExtra("extra_key_url", "http://127.0.0.1:8090/special/2").putExtra("extra_key_begin_time", 1900000000000L)
                .putExtra("extra_key_title", "Cycling").putExtra("extra_key_live_fore_show_id", "102"));
        start(LiveSeriesDetailActivity.class, new Intent().putExtra("extra_key_live_serie_id", 7L));
        start(PublishMeetingLiveActivity.class, null);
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
    public void search() {
        LiveSearchActivity s = start(LiveSearchActivity.class, null);
        ((EditText) s.findViewById(com.veldania.priritor.live.R.id.et_live_search)).setText("river");
        s.findViewById(com.veldania.priritor.live.R.id.tv_live_search).performClick();
        idle(1500);
        System.out.println("search: " + texts(s.getWindow().getDecorView()));
    }

    @Test
    public void password() {
        LivePasswordInputActivity p = start(LivePasswordInputActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "104")
                .putExtra("extra_key_live_password_from_internal", false));
        EditText hidden = (EditText) p.findViewById(com.veldania.priritor.live.R.id.et_input_password_hide);
        for (char ch : "111111".toCharArray()) { hidden.append(String.valueOf(ch)); }
        idle(1500);
        System.out.println("wrong pwd toast=" + ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) { hidden.getText().delete(hidden.length() - 1, hidden.length()); }
        for (char ch : "246810".toCharArray()) { hidden.append(String.valueOf(ch)); }
        idle(1500);
        Intent next = Shadows.shadowOf(p).getNextStartedActivity();
        System.out.println("right pwd next=" + next + " token=" + (next == null ? null : next.getStringExtra("extra_key_live_password_token")));
        assertNotNull(next);
        LiveMeetingActivity m = start(LiveMeetingActivity.class, next);
        idle(2000);
        System.out.println("meeting 104: " + texts(m.getWindow().getDecorView()));
    }

    @Test
    public void meetingPaidTrial() {
        LiveMeetingActivity m = start(LiveMeetingActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "105"));
        idle(1000);
        System.out.println("paid 105: " + texts(m.getWindow().getDecorView()));
        View tryBtn = m.findViewById(com.veldania.priritor.live.R.id.live_try_button);
        System.out.println("try visible=" + (tryBtn.getVisibility() == View.VISIBLE));
        tryBtn.performClick();
        idle(3000);
        System.out.println("after try: " + texts(m.getWindow().getDecorView()));
        for (int k = 0; k < 66; k++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            try { Thread.sleep(520); } catch (InterruptedException e) { }
        }
        idle(500);
        System.out.println("after 70s: " + texts(m.getWindow().getDecorView()) + " dialog=" + (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        m.finish();
        LiveMeetingActivity again = start(LiveMeetingActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "105"));
        System.out.println("reopen try visible=" + (again.findViewById(com.veldania.priritor.live.R.id.live_try_button).isShown()));
    }

    @Test
    public void meetingFreeLiveChat() {
        LiveMeetingActivity m = start(LiveMeetingActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "101"));
        idle(1500);
        System.out.println("free 101: " + texts(m.getWindow().getDecorView()));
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
        System.out.println("chat: " + texts(m.getWindow().getDecorView()) + " heard=" + heard);
    }

    @Test
    public void room() {
        LiveActivity r = start(LiveActivity.class, new Intent().putExtra("extra_key_host_id", "2").putExtra("extra_key_host_name", "Zhou Jie")
                .putExtra("extra_key_room_id", 5101).putExtra("extra_key_watch_count", 36).putExtra("extra_key_title", "Morning tea talk")
                .putExtra("extra_key_live_id", "L101"));
        r.findViewById(com.veldania.priritor.live.R.id.tv_live_room_gift).performClick();
        idle(2000);
        System.out.println("room gifts: " + texts(r.getWindow().getDecorView()));
        android.widget.GridView grid = (android.widget.GridView) ((android.support.v4.view.ViewPager) r.findViewById(com.veldania.priritor.live.R.id.vp_gift_market)).getChildAt(0).findViewById(com.veldania.priritor.live.R.id.gv_share_live_dialog);
        grid.getChildAt(1).performClick();
        idle(2000);
        System.out.println("after cake: count=" + ((TextView) r.findViewById(com.veldania.priritor.live.R.id.tv_gift_market_count)).getText() + " toast=" + ShadowToast.getTextOfLatestToast());
        grid.getChildAt(2).performClick();
        idle(1000);
        System.out.println("rocket dialog=" + texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        r.findViewById(com.veldania.priritor.live.R.id.iv_live_room_host).performClick();
        idle(1500);
        System.out.println("member toast=" + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replayAndSeries() {
        com.veldania.priritor.live.model.LiveReviewInfo info = new com.veldania.priritor.live.model.LiveReviewInfo();
        info.setForeshowId("103"); info.setLiveId("L103"); info.setTitle("Club match replay");
        info.setAnchorInfo(new com.veldania.priritor.live.model.LiveAnchorInfo("2", "Zhou Jie", ""));
        LiveReViewPlayActivity r = start(LiveReViewPlayActivity.class, new Intent().putExtra("extra_key_live_review_info", info));
        idle(1500);
        System.out.println("replay: " + texts(r.getWindow().getDecorView()));
        r.findViewById(com.veldania.priritor.live.R.id.tv_review_follow).performClick();
        idle(1500);
        System.out.println("replay follow: " + texts(r.getWindow().getDecorView()) + " toast=" + ShadowToast.getTextOfLatestToast());
        LiveSeriesDetailActivity sd = start(LiveSeriesDetailActivity.class, new Intent().putExtra("extra_key_live_serie_id", 7L));
        sd.findViewById(com.veldania.priritor.live.R.id.tv_series_focus).performClick();
        idle(1500);
        System.out.println("series focus toast=" + ShadowToast.getTextOfLatestToast() + " " + texts(sd.getWindow().getDecorView()));
        sd.findViewById(com.veldania.priritor.live.R.id.tv_series_buy).performClick();
        idle(2000);
        System.out.println("series buy toast=" + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void push() {
        PublishLiveActivity p = start(LiveMeetingPushActivity.class, new Intent().putExtra("extra_key_live_fore_show_id", "102"));
        idle(1500);
        System.out.println("push: " + texts(p.getWindow().getDecorView()));
    }
}
