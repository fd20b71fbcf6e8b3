package com.veldania.priritor.im;

import static org.junit.Assert.*;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.im.ac.IMGroupMebersActivity;
import com.veldania.priritor.im.ac.NewGroupDetailsActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.RemarkHelper;
import com.zensarix.sdk.ImTransport;
import com.zensarix.sdk.im.db.module.MessageRecent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.chat.adapter.GroupMembersAdapter;
import standin.StandInServer;

/**
 * The IM layer: chat through the transport, recent chats, members, sharing, friends, contacts A-Z,
 * the community group join and the chat dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Backend.start();
		Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void chatSendsReceivesAndGroupsWork() throws Exception {
		final GroupInviteManager im = GroupInviteManager.getInstance();
		Backend.idleUntil(() -> im.getGroup(1) != null && !im.getFriends().isEmpty());
		assertNull(im.getGroup(2));
		assertEquals(2, RemarkHelper.getFriendStatus(2));
		assertEquals(3, RemarkHelper.getFriendStatus(3));
		assertEquals(1, RemarkHelper.getFriendStatus(1));

		final List<JSONObject> other = new ArrayList<>();
		ImTransport.Listener listener = (type, id, msg) -> other.add(msg);
		ImTransport.addListener(1, 1, listener);

		Intent intent = new Intent();
		intent.putExtra("type", 1);
		intent.putExtra("chat_id", 1L);
		IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
		assertEquals("Garden volunteers", ((TextView) chat.findViewById(R.id.activity_bar_title)).getText().toString());
		((EditText) chat.findViewById(R.id.im_chat_input)).setText("hello [smile]");
		chat.findViewById(R.id.im_chat_send).performClick();
		assertEquals(1, other.size());
		assertEquals("hello [smile]", other.get(0).getString("text"));
		ListView list = chat.findViewById(R.id.im_chat_list);
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		CharSequence shown = ((TextView) row.findViewById(R.id.im_chat_text)).getText();
		assertTrue(shown instanceof Spanned);
		assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);

		// the other side answers in the group
		JSONObject reply = new JSONObject();
		reply.put("chat_type", 1).put("chat_id", 1).put("sender_id", 2).put("sender_name", "Zhou Jie")
				.put("msg_type", 0).put("text", "hi Li").put("time", System.currentTimeMillis());
		ImTransport.send(1, 1, reply);
		Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
		List<MessageRecent> recents = im.getRecentMessages();
		assertEquals(1, recents.size());
		assertEquals("hi Li", recents.get(0).getContent());

		// a friend's message arrives in the chat with its sender
		JSONObject single = new JSONObject();
		single.put("chat_type", 0).put("chat_id", 1).put("sender_id", 2).put("sender_name", "Zhou Jie")
				.put("msg_type", 0).put("text", "psst").put("time", System.currentTimeMillis() + 1);
		ImTransport.send(0, 1, single);
		com.zensarix.sdk.im.db.ImDatabase db = com.zensarix.sdk.ZensarixSDKManager
				.init(org.robolectric.RuntimeEnvironment.getApplication()).getDatabase();
		Backend.idleUntil(() -> db.getRecents(1).size() == 2);
		assertEquals(2, db.getRecents(1).get(1).getChat_id());
		assertEquals(1, db.getRecents(1).get(1).getUnread());

		// group members, removal by the owner reaches the stand-in
		Intent mi = new Intent();
		mi.putExtra("group_id", 1L);
		IMGroupMebersActivity members = Robolectric.buildActivity(IMGroupMebersActivity.class, mi).setup().get();
		ListView ml = members.findViewById(R.id.im_group_member_list);
		assertEquals(2, ml.getAdapter().getCount());
		assertEquals("Members (2)", ((TextView) members.findViewById(R.id.activity_bar_title)).getText().toString());
		android.view.View memberRow = ml.getAdapter().getView(1, null, ml);
		memberRow.findViewById(R.id.row_btn_delete).performClick();
		Backend.idleUntil(() -> server.store().match("groupMembers", "gid", "1").size() == 1);
		Backend.idleUntil(() -> im.getMembers(1).size() == 1);

		// details screen
		Intent di = new Intent();
		di.putExtra("group_id", 1L);
		NewGroupDetailsActivity details = Robolectric.buildActivity(NewGroupDetailsActivity.class, di).setup().get();
		Backend.idleUntil(() -> details.findViewById(R.id.im_group_condition_row).getVisibility() == android.view.View.VISIBLE);
		assertEquals(3, NewGroupDetailsActivity.role);

		// join group 2 via operateGroup
		List<Long> me = new ArrayList<>();
		me.add(1L);
		im.operateGroup(2, "2", "1", 1, me, "");
		Backend.idleUntil(() -> im.getGroup(2) != null);
	}

	@Test
	public void aGroupTheUserLeftKeepsNoMoreOfItsMessages() throws Exception {
		final GroupInviteManager im = GroupInviteManager.getInstance();
		Backend.idleUntil(() -> im.getGroup(1) != null);
		List<Long> me = new ArrayList<>();
		me.add(1L);
		// the removal's broadcast goes out once the SDK has stopped listening to the group
		final java.util.concurrent.atomic.AtomicBoolean removed = new java.util.concurrent.atomic.AtomicBoolean();
		com.zensarix.sdk.ZensarixSDKManager.registerReceiver(org.robolectric.RuntimeEnvironment.getApplication(),
				new android.content.BroadcastReceiver() {
					@Override
					public void onReceive(android.content.Context context, Intent intent) {
						if (intent.hasExtra("data")) {
							removed.set(true);
						}
					}
				}, com.zensarix.sdk.BroadcastActions.ACTION_GROUP_MEMBER_UPDATE);
		im.sendGroupOperation(3, "1", me);
		Backend.idleUntil(removed::get);
		assertNull(im.getGroup(1));
		JSONObject inGroup = new JSONObject();
		inGroup.put("chat_type", 1).put("chat_id", 1).put("sender_id", 2).put("sender_name", "Zhou Jie")
				.put("msg_type", 0).put("text", "still there?").put("time", System.currentTimeMillis());
		ImTransport.send(1, 1, inGroup);
		// a message to the user, sent after it, shows that the one before has been dealt with
		JSONObject single = new JSONObject(inGroup.toString()).put("chat_type", 0).put("text", "psst");
		ImTransport.send(0, 1, single);
		com.zensarix.sdk.im.db.ImDatabase db = com.zensarix.sdk.ZensarixSDKManager
				.init(org.robolectric.RuntimeEnvironment.getApplication()).getDatabase();
		Backend.idleUntil(() -> !db.getRecents(1).isEmpty());
		assertEquals(1, db.getRecents(1).size());
		assertEquals("psst", db.getRecents(1).get(0).getContent());
	}

	@Test
	public void aMessageQueuedAsTheSdkStartsIsStored() throws Exception {
		com.zensarix.sdk.ZensarixSDKManager sdk = com.zensarix.sdk.ZensarixSDKManager
				.init(org.robolectric.RuntimeEnvironment.getApplication());
		sdk.login(1);
		for (int i = 0; i < 10; i++) {
			JSONObject early = new JSONObject();
			early.put("chat_type", 0).put("chat_id", 1).put("sender_id", 3).put("sender_name", "Wang Fang")
					.put("msg_type", 0).put("text", "early " + i).put("time", System.currentTimeMillis() + i);
			message.queue.DealQueue queue = new message.queue.DealQueue(sdk);
			queue.start();
			queue.enqueue(com.zensarix.sdk.ZensarixIMManager.TASK_MESSAGE, early);
		}
		Backend.idleUntil(() -> sdk.getDatabase().getMessages(1, 0, 3).size() == 10);
	}

	@Test
	public void recentShareFriendsAndInvites() throws Exception {
		final GroupInviteManager im = GroupInviteManager.getInstance();
		Backend.idleUntil(() -> im.getGroup(1) != null && !im.getFriends().isEmpty());
		final List<List> got = new ArrayList<>();
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		app.im.business.RecentChatPresenter presenter = new app.im.business.RecentChatPresenter(host,
				new community.callback.ImGroupCallback() {
					public void getIMGroupSuccess(List list) { got.add(list); }
					public void getIMGroupFail() {}
					public void finishThis() {}
				});
		ListView recentList = new ListView(host);
		presenter.bindListView(recentList);

		// share into the group
		Intent si = new Intent();
		si.putExtra("text", "Look\nhttp://x");
		com.veldania.priritor.im.ac.IMShareActivity share = Robolectric.buildActivity(
				com.veldania.priritor.im.ac.IMShareActivity.class, si).setup().get();
		ListView sl = share.findViewById(R.id.im_share_list);
		assertEquals(2, sl.getAdapter().getCount());
		sl.performItemClick(sl, 0, 0);
		assertTrue(share.isFinishing());
		// and to the friend: a one-to-one chat, which the strip of group chats leaves out
		ListView toFriend = Robolectric.buildActivity(com.veldania.priritor.im.ac.IMShareActivity.class, si).setup().get()
				.findViewById(R.id.im_share_list);
		toFriend.performItemClick(toFriend, 1, 1);
		Backend.idleUntil(() -> {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
			return !got.isEmpty();
		});
		assertEquals(1, recentList.getAdapter().getCount());
		android.view.View row = recentList.getAdapter().getView(0, null, recentList);
		assertEquals("Garden volunteers", ((TextView) row.findViewById(R.id.im_recent_name)).getText().toString());
		recentList.performItemClick(row, 0, 0);
		Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(IMChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra("chat_id", 0));
		presenter.unregisterReceiver();

		// add friend 3, then remark and delete
		RemarkHelper.addFriend(host, 3);
		Backend.idleUntil(() -> RemarkHelper.getFriendStatus(3) == 2);
		im.setRemark(3, "Hao");
		assertEquals("Hao", RemarkHelper.getRemarkName(3));
		im.sendInviteMessage(4, 3, null, null, null);
		Backend.idleUntil(() -> RemarkHelper.getFriendStatus(3) == 3 && server.store().match("friends", "uid1", "1", "uid2", "3").isEmpty());

		// contacts A to Z
		com.priritor.business.activity.InviteFromSmsActivity invite = Robolectric.buildActivity(
				com.priritor.business.activity.InviteFromSmsActivity.class).setup().get();
		assertNotNull(invite.findViewById(R.id.sideBar));

		// join conditions screen
		Intent ci = new Intent();
		ci.putExtra("group", im.getGroup(1));
		ci.putExtra("org_alias", "green-garden");
		ci.putExtra("open_invite", "1");
		ci.putExtra("open_check", "1");
		ci.putExtra("entry_condtion", "1");
		com.priritor.business.activity.GroupJoinConditionActivity cond = Robolectric.buildActivity(
				com.priritor.business.activity.GroupJoinConditionActivity.class, ci).setup().get();
		cond.findViewById(R.id.rl_bussiness_join4).performClick();
		cond.onBackPressClick(null);
		Backend.idleUntil(() -> "3".equals(server.store().find("imGroups", "gid", "1").get("entry_condtion").getAsString()));
	}

	@Test
	public void contactsAreIndexedByPinyin() {
		assertEquals("zhangsan", pinyin.PinyinUtils.getPinyin("\u5f20\u4e09"));
		List<com.zensarix.sdk.im.db.module.Contact> contacts = new ArrayList<>();
		for (String name : new String[] {"\u5f20\u4e09", "\u674e\u56db", "Anna"}) {
			com.zensarix.sdk.im.db.module.Contact c = new com.zensarix.sdk.im.db.module.Contact();
			c.setNick_name(name);
			c.setPhone("1380000000" + contacts.size());
			contacts.add(c);
		}
		final Object[] result = new Object[1];
		android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				result[0] = msg.obj;
			}
		};
		new contact.index.ContactIndexTask(contacts, handler).execute((List[]) new List[] {new ArrayList<>()});
		Backend.idleUntil(() -> result[0] != null);
		com.veldania.priritor.module.MobiContactEntity entity = (com.veldania.priritor.module.MobiContactEntity) result[0];
		assertEquals("Anna", entity.getContasts().get(0).getNick_name());
		assertEquals(Integer.valueOf(2), entity.getAlphaIndex().get("Z"));
		assertEquals(Integer.valueOf(1), entity.getAlphaIndex().get("L"));
	}

	@Test
	public void communityGroupJoinGoesThroughTheCheckScreen() {
		final GroupInviteManager im = GroupInviteManager.getInstance();
		Backend.idleUntil(() -> im.getGroup(1) != null);
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		app.im.business.BusinessIMGroupPresenter presenter = new app.im.business.BusinessIMGroupPresenter(host,
				"green-garden", "Green Garden", "", 0, new community.callback.ImGroupCallback() {
					public void getIMGroupSuccess(List list) {}
					public void getIMGroupFail() {}
					public void finishThis() {}
				});
		com.priritor.business.models.BusinessIMGroup group = new com.google.gson.Gson().fromJson(
				"{\"gid\":\"2\",\"avatar\":\"\"}", com.priritor.business.models.BusinessIMGroup.class);
		presenter.openGroup(group);
		final Intent[] next = new Intent[1];
		Backend.idleUntil(() -> (next[0] = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()) != null);
		assertEquals(com.priritor.business.activity.BusinessIMGroupCheckActivity.class.getName(), next[0].getComponent().getClassName());
		presenter.unregisterReceivers();

		com.priritor.business.activity.BusinessIMGroupCheckActivity check = Robolectric.buildActivity(
				com.priritor.business.activity.BusinessIMGroupCheckActivity.class, next[0]).setup().get();
		Backend.idleUntil(() -> check.findViewById(R.id.tv_group_join) != null);
		// the screen's own group request has come back (the store had the group already, from the presenter's)
		Backend.idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(check, "group") != null);
		check.findViewById(R.id.tv_group_join).performClick();
		Backend.idleUntil(check::isFinishing);
		assertEquals(1, server.store().match("groupMembers", "gid", "2", "userId", "1").size());
		assertNotNull(im.getGroup(2));
		Intent chat = org.robolectric.Shadows.shadowOf(check).getNextStartedActivity();
		assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(2L, chat.getLongExtra("chat_id", 0));
	}

	@Test
	public void dialogsShow() {
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		im.dialog.RedPacketDialog.showRedPacket(host, "Happy", "", "http://127.0.0.1/x", "Li Na");
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("Li Na\u7684\u7ea2\u5305", ((TextView) shown.findViewById(R.id.tv_red_owner)).getText().toString());
		new im.dialog.CircleSelectDialog(host, new ArrayList(), null).show();
		im.dialog.InviteDialog invite = new im.dialog.InviteDialog.Builder(host).setContent("Join?").create();
		invite.show();
		com.veldania.priritor.module.ChatMsgEntity m = new com.veldania.priritor.module.ChatMsgEntity();
		m.setText("big [smile]");
		new im.dialog.ChatTextPopDialog.Builder(host).setMessage(m).create().show();
		shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("big [smile]", ((TextView) shown.findViewById(R.id.chat_pop_text)).getText().toString());
		RemarkHelper.renameRemark(host, 2);
		shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals(host.getString(R.string.im_remark_title), ((TextView) shown.findViewById(R.id.im_dialog_title)).getText().toString());
	}

	@Test
	public void imPushOpensTheMainScreenOnTheImTab() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		com.veldania.priritor.im.view.ImPushJumper.jumpToIm(app);
		Intent push = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals("im", ((com.veldania.priritor.module.PushInfo) push.getSerializableExtra("push_info")).getJumpType());

		com.veldania.priritor.activity.MainActivity main = Robolectric.buildActivity(
				com.veldania.priritor.activity.MainActivity.class, push).setup().get();
		android.support.v4.app.FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
		assertEquals(com.veldania.priritor.MainApplication.IM_INDEX, tabs.getCurrentTab());

		com.veldania.priritor.im.view.ImPushJumper.jumpToIm(main);
		Intent running = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(com.veldania.priritor.MainApplication.IM_INDEX, running.getIntArrayExtra("main_tab")[0]);
	}
}
