package com.veldania.priritor.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.veldania.priritor.Backend;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.live.activity.CommunityListActivity;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveContentDescActivity;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.activity.LivePasswordInputActivity;
import com.veldania.priritor.live.activity.LiveProjectSettingActivity;
import com.veldania.priritor.live.activity.LiveReViewPlayActivity;
import com.veldania.priritor.live.activity.LiveReviewActivity;
import com.veldania.priritor.live.activity.LiveSearchActivity;
import com.veldania.priritor.live.activity.LiveSeriesDetailActivity;
import com.veldania.priritor.live.activity.LiveSeriesListActivity;
import com.veldania.priritor.live.activity.MinePayLiveActivity;
import com.veldania.priritor.live.activity.LiveWatchLimitActivity;
import com.veldania.priritor.live.activity.PublishMeetingLiveActivity;
import com.veldania.priritor.live.model.LiveLimitInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;
import user.login.LoginHelper;

/**
 * The live module: its sign-in after the app's login (signature from the stand-in, then the IM
 * SDK stand-in), the meeting password screen, the screens that set a meeting's viewing limit,
 * topic and description, the rows that open a live (a community's list, my replays, search), a
 * meeting's share, the host's member card, and the lives and series the user holds, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private StandInServer server;
    private Context app;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().saveUser(null);
        // The IM SDK stand-in keeps its user across tests: start signed out of it.
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
    }

    @After
    public void down() {
        AccountManager.getInstance().saveUser(null);
        server.stop();
    }

    /** Lina signed in, and what the app's start then does for the live module. */
    private static void signInLina() {
        signIn(1, "lina", "Li Na", "tk-lina-01");
    }

    private static void signIn(long id, String userName, String name, String token) {
        Backend.signIn(id, userName, name, token);
        LiveManager.login(String.valueOf(id), name, "");
    }

    /** The activity the screen started last, built from the intent it started it with. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Types into the six password boxes' hidden field one key at a time, as the keyboard does. */
    private static void typeDigits(Activity a, String digits) {
        EditText hidden = a.findViewById(R.id.et_input_password_hide);
        for (char d : digits.toCharArray()) {
            hidden.append(String.valueOf(d));
        }
    }

    private static void backspace(Activity a) {
        EditText hidden = a.findViewById(R.id.et_input_password_hide);
        hidden.getText().delete(hidden.length() - 1, hidden.length());
    }

    @Test
    public void loginSignsTheUserIntoTheLiveSdk() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginHelper.startLogin(main, false);
        LoginActivity login = started(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000003");
        login.findViewById(R.id.login_send_code).performClick();
        Backend.idleUntil(() -> !server.store().match("smsCodes", "mobile", "13800000003").isEmpty());
        ((EditText) login.findViewById(R.id.login_code))
                .setText(server.store().match("smsCodes", "mobile", "13800000003").get(0).get("code").getAsString());
        login.findViewById(R.id.login_submit).performClick();

        Backend.idleUntil(() -> "3".equals(TIMManager.getInstance().getLoginUser()));
        assertTrue(LiveSdk.isTLSLoginSuccess());
        // Signed in with the signature the stand-in issued for the user.
        assertEquals(server.store().find("liveSigns", "userId", "3").get("signId").getAsString(),
                MySelfInfo.getInstance().getSignId());
        assertEquals("3", MySelfInfo.getInstance().getId());
    }

    /** The password screen that the link of the password live 104 opens for a signed-in user. */
    private static LivePasswordInputActivity meetingPasswordScreen() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveManager.getInstance().openMeeting(main, "104", "http://127.0.0.1/img/live104.png", "", true);
        return started(main, LivePasswordInputActivity.class);
    }

    @Test
    public void meetingPasswordOpensTheMeeting() {
        LivePasswordInputActivity pwd = meetingPasswordScreen();
        assertEquals("Enter the six-digit password",
                ((TextView) pwd.findViewById(R.id.tv_live_password_input_title)).getText().toString());
        typeDigits(pwd, "246810");
        Backend.idleUntil(pwd::isFinishing);
        Intent meeting = shadowOf(pwd).getNextStartedActivity();
        assertEquals(LiveMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("104", meeting.getStringExtra("extra_key_live_fore_show_id"));
        assertTrue(meeting.getStringExtra("extra_key_live_password_token").startsWith("key-104-"));
    }

    @Test
    public void aWrongMeetingPasswordIsRefusedAndARightOneGoesBackToTheCaller() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LivePasswordInputActivity.invoke(main, 100, "104");
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        LivePasswordInputActivity pwd = Robolectric.buildActivity(LivePasswordInputActivity.class, asked).setup().get();
        typeDigits(pwd, "246811");
        Backend.idleUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());

        backspace(pwd);
        typeDigits(pwd, "0");
        Backend.idleUntil(pwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        assertTrue(shadowOf(pwd).getResultIntent().getStringExtra("extra_key_live_input_password_return_token")
                .startsWith("key-104-"));
    }

    @Test
    public void leavingThePasswordScreenHidesTheKeyboard() {
        LivePasswordInputActivity pwd = meetingPasswordScreen();
        pwd.findViewById(R.id.ll_input_password_1).performClick();
        android.view.inputmethod.InputMethodManager keyboard = pwd.getSystemService(android.view.inputmethod.InputMethodManager.class);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        pwd.findViewById(R.id.iv_back).performClick();
        assertTrue(pwd.isFinishing());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /** Opens the screen the publish screen's row starts, for its result. */
    private static ShadowActivity.IntentForResult open(PublishMeetingLiveActivity publish, int row) {
        publish.findViewById(row).performClick();
        return shadowOf(publish).getNextStartedActivityForResult();
    }

    /** Hands the screen's result back to the publish screen, as the system does when it finishes. */
    private static void giveBack(PublishMeetingLiveActivity publish, ShadowActivity.IntentForResult asked, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(publish).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void topicDescriptionAndPaidLimitComeBackToThePublishScreen() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishMeetingLiveActivity.invoke(main);
        PublishMeetingLiveActivity publish = started(main, PublishMeetingLiveActivity.class);

        ShadowActivity.IntentForResult asked = open(publish, R.id.tv_meeting_project);
        LiveProjectSettingActivity topic = Robolectric.buildActivity(LiveProjectSettingActivity.class, asked.intent).setup().get();
        ((EditText) topic.findViewById(R.id.et_input_live_project)).setText("Spring planting plan");
        topic.findViewById(R.id.tv_live_project_submit).performClick();
        giveBack(publish, asked, topic);
        assertEquals("Spring planting plan", ((TextView) publish.findViewById(R.id.tv_meeting_project)).getText().toString());

        asked = open(publish, R.id.tv_meeting_desc);
        LiveContentDescActivity desc = Robolectric.buildActivity(LiveContentDescActivity.class, asked.intent).setup().get();
        ((EditText) desc.findViewById(R.id.et_input_live_content)).setText("Seeds, beds and who waters when.");
        desc.findViewById(R.id.tv_right).performClick();
        giveBack(publish, asked, desc);
        assertEquals("Seeds, beds and who waters when.", ((TextView) publish.findViewById(R.id.tv_meeting_desc)).getText().toString());

        asked = open(publish, R.id.tv_meeting_limit);
        LiveWatchLimitActivity limit = Robolectric.buildActivity(LiveWatchLimitActivity.class, asked.intent).setup().get();
        limit.findViewById(R.id.ll_live_limit_fee).performClick();
        ((EditText) limit.findViewById(R.id.et_input_live_price)).setText("120");
        limit.findViewById(R.id.tv_right).performClick();
        giveBack(publish, asked, limit);
        LiveLimitInfo chosen = (LiveLimitInfo) shadowOf(limit).getResultIntent().getSerializableExtra("extra_key_live_limit");
        assertEquals(1, chosen.getType());
        assertEquals("120", chosen.getPrice());
        assertEquals("Paid", ((TextView) publish.findViewById(R.id.tv_meeting_limit)).getText().toString());
    }

    @Test
    public void aPriceOutOfRangeAShortPasswordAndABlankTopicAreRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveWatchLimitActivity.invoke(main, 3, new LiveLimitInfo());
        LiveWatchLimitActivity limit = Robolectric.buildActivity(LiveWatchLimitActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        limit.findViewById(R.id.ll_live_limit_fee).performClick();
        EditText price = limit.findViewById(R.id.et_input_live_price);
        for (String out : new String[] {"0", "1000000"}) {
            ShadowToast.reset();
            price.setText(out);
            limit.findViewById(R.id.tv_right).performClick();
            assertEquals("价格必须在1 - 999999之间", ShadowToast.getTextOfLatestToast());
            assertFalse(limit.isFinishing());
        }

        // A password needs all six digits; then it is what comes back.
        limit.findViewById(R.id.ll_live_limit_password).performClick();
        typeDigits(limit, "13579");
        limit.findViewById(R.id.tv_right).performClick();
        assertEquals("请设置6位有效密码", ShadowToast.getTextOfLatestToast());
        assertFalse(limit.isFinishing());
        typeDigits(limit, "2");
        limit.findViewById(R.id.tv_right).performClick();
        LiveLimitInfo chosen = (LiveLimitInfo) shadowOf(limit).getResultIntent().getSerializableExtra("extra_key_live_limit");
        assertEquals(2, chosen.getType());
        assertEquals("135792", chosen.getPassword());

        // A topic of blanks can't be submitted.
        LiveProjectSettingActivity.invoke(main, 1, "");
        LiveProjectSettingActivity topic = Robolectric.buildActivity(LiveProjectSettingActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) topic.findViewById(R.id.et_input_live_project)).setText("   ");
        assertFalse(topic.findViewById(R.id.tv_live_project_submit).isEnabled());
    }

    /** Taps the list's row at the position, headers counted, as a finger does. */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aCommunityLiveRowOpensItsRoom() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveManager.getInstance().openCommunityList(main, "srp-1", "Cycling");
        CommunityListActivity community = started(main, CommunityListActivity.class);
        ListView rows = ((PullToRefreshListView) community.findViewById(R.id.live_list_view)).getRefreshableView();
        Backend.idleUntil(() -> rows.getCount() == rows.getHeaderViewsCount() + 2 + rows.getFooterViewsCount());
        tap(rows, rows.getHeaderViewsCount() + 1);
        Intent room = shadowOf(community).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("L101", room.getStringExtra("extra_key_live_id"));
    }

    @Test
    public void theForecastListShowsOnlyTheLivesToCome() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveManager.getInstance().openForecastList(main);
        com.veldania.priritor.live.activity.ForecastListActivity forecasts = started(main,
                com.veldania.priritor.live.activity.ForecastListActivity.class);
        ListView rows = ((PullToRefreshListView) forecasts.findViewById(R.id.live_list_view)).getRefreshableView();
        Backend.idleUntil(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals(10001, ((com.veldania.priritor.live.model.BaseDelegatedMod) rows.getItemAtPosition(
                rows.getHeaderViewsCount())).getViewType());
    }

    @Test
    public void aReplayInMyReplaysOpensItsReplayPage() {
        signIn(2, "zhoujie", "Zhou Jie", "tk-zhoujie-02");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveManager.getInstance().openReview(main);
        LiveReviewActivity replays = started(main, LiveReviewActivity.class);
        ListView list = replays.findViewById(R.id.live_review_list);
        Backend.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent page = shadowOf(replays).getNextStartedActivity();
        assertEquals(LiveReViewPlayActivity.class.getName(), page.getComponent().getClassName());
        LiveReviewInfo replay = (LiveReviewInfo) page.getSerializableExtra("extra_key_live_review_info");
        assertEquals("103", replay.getForeshowId());
        assertEquals("Club match replay", replay.getTitle());
    }

    @Test
    public void eachMeetingSharesItsOwnTitleAndLink() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String id : new String[] {"101", "103"}) {
            LiveManager.getInstance().openMeeting(main, id, "", "", false);
            LiveMeetingActivity meeting = started(main, LiveMeetingActivity.class);
            Backend.idleUntil(() -> meeting.findViewById(R.id.live_bottom_share).isShown());
            meeting.findViewById(R.id.live_bottom_share).performClick();
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            com.google.gson.JsonObject live = server.store().find("lives", "foreshowId", id);
            assertEquals(live.get("title").getAsString() + " " + live.get("shortUrl").getAsString(),
                    ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void theHostMakesAGiverAdmin() {
        signIn(2, "zhoujie", "Zhou Jie", "tk-zhoujie-02");
        Backend.idleUntil(() -> "2".equals(TIMManager.getInstance().getLoginUser()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveActivity.invoke(main, 1, true, "2", "Zhou Jie", "", 5101, 36, "", "Morning tea talk", "L101", 0);
        LiveActivity room = started(main, LiveActivity.class);

        // Li Na, in the room on her phone, sends a flower: the room tells it to everyone.
        TIMUser lina = new TIMUser();
        lina.setIdentifier("1");
        TIMManager.getInstance().login(1, lina, "sig", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        com.google.gson.JsonObject flower = server.store().find("liveGifts", "giftId", "g1").deepCopy();
        flower.addProperty("giftCount", 1);
        com.google.gson.JsonObject said = new com.google.gson.JsonObject();
        said.addProperty("userAction", 12);
        said.addProperty("actionParam", "{\"giftInfo\":" + flower + ","
                + "\"userInfo\":{\"userId\":\"1\",\"nickname\":\"Li Na\",\"userImage\":\"\"},\"anchorInfo\":{\"liveId\":\"L101\"}}");
        TIMCustomElem gift = new TIMCustomElem();
        gift.setData(said.toString().getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(gift);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "5101").sendMessage(message,
                new TIMValueCallBack<TIMMessage>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(TIMMessage sent) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The host taps her gift: her card offers the host's controls.
        room.findViewById(R.id.gift_show_item).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        TextView right = card.findViewById(R.id.tv_right);
        Backend.idleUntil(() -> right.getText().length() > 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.admin_layout).getVisibility());
        assertEquals(app.getString(R.string.live_member_dialog_admin), right.getText().toString());
        right.performClick();
        Backend.idleUntil(() -> !card.isShowing());
        assertFalse(server.store().match("liveRoles", "liveId", "L101", "userId", "1").isEmpty());

        // Her card now offers to take it back.
        room.findViewById(R.id.gift_show_item).performClick();
        TextView again = ShadowDialog.getLatestDialog().findViewById(R.id.tv_right);
        Backend.idleUntil(() -> app.getString(R.string.live_member_dialog_disableadmin).equals(again.getText().toString()));
    }

    @Test
    public void aLiveFoundBySearchOpensItsRoom() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveManager.getInstance().openSearch(main);
        LiveSearchActivity search = started(main, LiveSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_live_search)).setText("river");
        search.findViewById(R.id.tv_live_search).performClick();
        ListView results = search.findViewById(R.id.live_search_list);
        Backend.idleUntil(() -> results.getCount() == 1);
        tap(results, 0);
        Intent room = shadowOf(search).getNextStartedActivity();
        assertEquals(LiveMeetingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("105", room.getStringExtra("extra_key_live_fore_show_id"));
    }

    /** The only row of the list screen, once it came, tapped: the screen it starts. */
    private static Intent tapOnlyRow(Activity screen, int list) {
        ListView rows = screen.findViewById(list);
        Backend.idleUntil(() -> rows.getCount() == 1);
        tap(rows, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void myPaidLivesAndMySeriesListWhatTheUserHolds() {
        signInLina();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MinePayLiveActivity.invoke(main);
        TextView state = started(main, MinePayLiveActivity.class).findViewById(R.id.data_loading_text);
        Backend.idleUntil(() -> app.getString(R.string.data_loading_empty).equals(state.getText().toString()));

        // Li Na holds a ticket to the river songs (the test's own purchase) and focuses the autumn series.
        com.google.gson.JsonObject ticket = new com.google.gson.JsonObject();
        ticket.addProperty("userId", "1");
        ticket.addProperty("foreshowId", "105");
        server.store().insert("liveTickets", ticket);
        com.google.gson.JsonObject focus = new com.google.gson.JsonObject();
        focus.addProperty("userId", "1");
        focus.addProperty("serieId", "7");
        server.store().insert("liveSeriesFollows", focus);

        MinePayLiveActivity.invoke(main);
        Intent live = tapOnlyRow(started(main, MinePayLiveActivity.class), R.id.live_mine_pay_list);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("L105", live.getStringExtra("extra_key_live_id"));
        LiveSeriesListActivity.invoke(main);
        Intent series = tapOnlyRow(started(main, LiveSeriesListActivity.class), R.id.live_mine_pay_list);
        assertEquals(LiveSeriesDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(7L, series.getLongExtra("extra_key_live_serie_id", 0));
    }
}
