package com.veldania.priritor.tordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.CommentInputDialog;
import com.veldania.priritor.live.AppLiveCallback;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.tordatix.activity.TordatixPersonActivity;
import com.veldania.priritor.tordatix.activity.TordatixUpVoteListActivity;
import com.veldania.priritor.tordatix.activity.TordatixVideoDetailActivity;
import com.veldania.priritor.tordatix.bean.NewPersonalCenterInfo;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tordatix.GroupJoinDialog;
import app.tordatix.request.StarInfoRequest;
import standin.StandInServer;

/**
 * Short videos against the stand-in: the video detail (watch count, comments, like, comment,
 * report), who liked it and the way to a member page, the member profile, the fan-group prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
	private static final String VIDEO1 = "http://127.0.0.1:8090/video/1.mp4";
	private StandInServer server;

	@Before
	public void up() throws Exception {
		server = Backend.start();
		Backend.signIn(2, "zhoujie", "Zhou Jie", "tk-zhoujie-02");
	}

	@After
	public void down() {
		server.stop();
	}

	@Test
	public void videoDetailShowsTheVideoCountsTheWatchAndTakesALikeAndAComment() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TordatixVideoDetailActivity.class);
		intent.putExtra("videoId", "1");
		TordatixVideoDetailActivity detail = Robolectric.buildActivity(TordatixVideoDetailActivity.class, intent).setup().get();
		TextView author = detail.findViewById(R.id.tv_title);
		Backend.idleUntil(() -> "Zhou Jie".equals(author.getText().toString()));
		assertEquals("Ten in a row from 20 m.", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
		Backend.idleUntil(() -> server.store().find("videos", "id", "1").get("watchNum").getAsInt() == 151);

		ListView comments = detail.findViewById(R.id.listView);
		// the hot comment over the two latest ones
		Backend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 3);
		TextView likes = detail.findViewById(R.id.tv_count_zan);
		assertEquals("3", likes.getText().toString());

		detail.findViewById(R.id.ding_layout).performClick();
		Backend.idleUntil(() -> !server.store().match("upvotes", "url", VIDEO1, "userId", "2").isEmpty());
		assertEquals("4", likes.getText().toString());

		detail.findViewById(R.id.follow_post_layout).performClick();
		Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommentInputDialog);
		Dialog box = ShadowDialog.getLatestDialog();
		box.findViewById(R.id.comment_input_send).performClick();
		assertEquals("Write something first", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store().match("comments", "url", VIDEO1).size());

		((EditText) box.findViewById(R.id.comment_input_edit)).setText("Nice free kick");
		box.findViewById(R.id.comment_input_send).performClick();
		Backend.idleUntil(() -> comments.getAdapter().getCount() == 4);
		assertEquals(1, server.store().match("comments", "url", VIDEO1, "content", "Nice free kick").size());
		View mine = comments.getAdapter().getView(1, null, comments);
		assertEquals("Nice free kick", ((TextView) mine.findViewById(R.id.comment_item_content)).getText().toString());

		detail.findViewById(R.id.moreIv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
		ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_report_reasons);
		reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
		Backend.idleUntil(() -> !server.store().match("reports", "videoId", "1", "userId", "2").isEmpty());
	}

	@Test
	public void commentsComeBackAfterSigningInFromTheFollowButton() {
		com.veldania.priritor.utils.AccountManager.getInstance().saveUser(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TordatixVideoDetailActivity.class);
		intent.putExtra("videoId", "1");
		TordatixVideoDetailActivity detail = Robolectric.buildActivity(TordatixVideoDetailActivity.class, intent).setup().get();
		ListView comments = detail.findViewById(R.id.listView);
		Backend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 3);
		detail.findViewById(R.id.ib_header_guanzhu).performClick();
		Intent login = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
		Backend.signIn(2, "zhoujie", "Zhou Jie", "tk-zhoujie-02");
		ListAdapter before = comments.getAdapter();
		Shadows.shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
		Backend.idleUntil(() -> comments.getAdapter() != before && comments.getAdapter().getCount() == 3);
	}

	@Test
	public void aNetworkChangeBeforeTheVideoCameDoesNotLoadComments() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TordatixVideoDetailActivity.class);
		intent.putExtra("videoId", "99");
		TordatixVideoDetailActivity detail = Robolectric.buildActivity(TordatixVideoDetailActivity.class, intent).setup().get();
		detail.sendBroadcast(new Intent("net_status_action").putExtra("net_status", "net_status_wifi"));
		// what a comment request would bring has come by then
		long until = System.currentTimeMillis() + 1500;
		Backend.idleUntil(() -> System.currentTimeMillis() > until);
		assertEquals(null, ((ListView) detail.findViewById(R.id.listView)).getAdapter());
	}

	@Test
	public void followingTheAuthorOfAVideoIsStored() {
		Backend.signIn(3, "wanghao", null, "tk-wanghao-03");
		LiveManager.getInstance().setShareCallback(new AppLiveCallback(RuntimeEnvironment.getApplication()));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TordatixVideoDetailActivity.class);
		intent.putExtra("videoId", "3");
		TordatixVideoDetailActivity detail = Robolectric.buildActivity(TordatixVideoDetailActivity.class, intent).setup().get();
		TextView author = detail.findViewById(R.id.tv_title);
		Backend.idleUntil(() -> "Chen Mo".equals(author.getText().toString()));
		detail.findViewById(R.id.ib_header_guanzhu).performClick();
		Backend.idleUntil(() -> !server.store().match("follows", "userId", "3", "targetId", "4").isEmpty());
	}

	@Test
	public void likesListShowsWhoLikedAndARowOpensTheMemberPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TordatixUpVoteListActivity.class);
		intent.putExtra("videoUrl", VIDEO1);
		TordatixUpVoteListActivity likes = Robolectric.buildActivity(TordatixUpVoteListActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) likes.findViewById(R.id.circle_list_view)).getRefreshableView();
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
		ListAdapter rows = list.getAdapter();
		View first = rows.getView(list.getHeaderViewsCount(), null, list);
		assertEquals("Chen Mo", ((TextView) first.findViewById(R.id.user_name)).getText().toString());

		first.performClick();
		Intent page = Shadows.shadowOf(likes).getNextStartedActivity();
		assertEquals(TordatixPersonActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("4", page.getStringExtra("USERID"));
	}

	@Test
	public void memberProfileTellsWhetherTheViewerFollows() {
		Backend.Reply reply = new Backend.Reply();
		StarInfoRequest request = new StarInfoRequest(120001, reply);
		request.setParams("", 3, 4L, 0, 0L);
		app.guide.HttpClient.getInstance().send(request);
		NewPersonalCenterInfo info = reply.result();
		assertEquals("Chen Mo", info.getNickname());
		assertEquals(0, info.getIsFans());
	}

	@Test
	public void fanGroupPromptOffersThePlayersGroupAndConfirmGoesOn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] confirmed = {false};
		GroupJoinDialog prompt = new GroupJoinDialog(activity, () -> confirmed[0] = true, "1");
		Backend.idleUntil(prompt::hasPlayerGroups);
		prompt.showDialog(activity, "Zhou Jie");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_message_info)).getText().toString().contains("Zhou Jie"));
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertTrue(confirmed[0]);
	}
}
