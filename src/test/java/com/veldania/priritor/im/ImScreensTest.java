package com.veldania.priritor.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.priritor.business.activity.BusinessIMGroupActivity;
import com.priritor.business.activity.CreateIMGroupActivity;
import com.priritor.business.activity.GroupJoinConditionActivity;
import com.priritor.business.activity.InviteFromSmsActivity;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.NewGroupDetailsActivity;
import com.veldania.priritor.im.services.GroupInviteManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The IM screens a community admin uses: creating a chat group and its entry conditions, and
 * inviting the phone's contacts by SMS, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImScreensTest {
	private StandInServer server;
	private Activity host;

	@Before
	public void start() throws Exception {
		server = Backend.start();
		Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void createGroupThenChangeItsEntryConditions() throws Exception {
		// a group with no name is refused: the screen closes and nothing is stored
		int groups = server.store().table("imGroups").size();
		CreateIMGroupActivity.invoke(host, "green-garden", "lina", 3);
		CreateIMGroupActivity unnamed = Robolectric.buildActivity(CreateIMGroupActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		unnamed.findViewById(R.id.bt_create_submit).performClick();
		Backend.idleUntil(unnamed::isFinishing);
		assertEquals(groups, server.store().table("imGroups").size());
		Thread.sleep(2100); // the screen takes one submit in two seconds

		CreateIMGroupActivity.invoke(host, "green-garden", "lina", 3);
		CreateIMGroupActivity create = Robolectric.buildActivity(CreateIMGroupActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.et_business_groupname)).setText("Compost crew");
		create.findViewById(R.id.rl_bussiness_join2).performClick();
		((ToggleButton) create.findViewById(R.id.tb_business_1)).setChecked(true);
		create.findViewById(R.id.bt_create_submit).performClick();
		Backend.idleUntil(create::isFinishing);
		JsonObject group = server.store().find("imGroups", "name", "Compost crew");
		assertEquals("1", group.get("owner_id").getAsString());
		assertEquals("green-garden", group.get("org_alias").getAsString());
		assertEquals("1", group.get("open_invite").getAsString());
		assertEquals("1", group.get("entry_condtion").getAsString());
		assertEquals(1, server.store().match("groupMembers", "gid", group.get("gid").getAsString(), "userId", "1").size());

		// the owner opens the new group's details, then its entry conditions, and picks "invited only"
		long gid = group.get("gid").getAsLong();
		NewGroupDetailsActivity details = Robolectric.buildActivity(NewGroupDetailsActivity.class,
				new Intent().putExtra("group_id", gid)).setup().get();
		Backend.idleUntil(() -> details.findViewById(R.id.im_group_condition_row).getVisibility() == View.VISIBLE
				&& GroupInviteManager.getInstance().findStoredGroup(gid) != null);
		// the title reads on the title bar
		assertNotEquals(((ColorDrawable) details.findViewById(R.id.rl_login_titlebar).getBackground()).getColor(),
				((TextView) details.findViewById(R.id.activity_bar_title)).getCurrentTextColor());
		details.findViewById(R.id.im_group_condition_row).performClick();
		GroupJoinConditionActivity cond = Robolectric.buildActivity(GroupJoinConditionActivity.class,
				shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		cond.findViewById(R.id.rl_bussiness_join4).performClick();
		((ToggleButton) cond.findViewById(R.id.tb_business_1)).setChecked(false);
		cond.onBackPressClick(null);
		Backend.idleUntil(() -> "3".equals(server.store().find("imGroups", "gid", "" + gid).get("entry_condtion").getAsString()));
		assertEquals("0", server.store().find("imGroups", "gid", "" + gid).get("open_invite").getAsString());
	}

	@Test
	public void communityChatGroupsShowTheirMembersOfTheLimit() {
		BusinessIMGroupActivity.newInstance(host, "green-garden", "Green Garden", "");
		BusinessIMGroupActivity groups = Robolectric.buildActivity(BusinessIMGroupActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		ListView list = groups.findViewById(R.id.group_list_view);
		Backend.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.group_name_tv)).getText() + " "
					+ ((TextView) row.findViewById(R.id.group_count_tv)).getText());
		}
		assertTrue(rows.toString(), rows.contains("Garden volunteers 2/200"));
		assertTrue(rows.toString(), rows.contains("Seed swap 0/100"));
	}

	/** The phone's contacts, as the contacts provider gives them: rows of the Phone table. */
	public static class Contacts extends ContentProvider {
		final List<Object[]> rows = new ArrayList<>();
		public boolean onCreate() { return true; }
		public Uri insert(Uri uri, ContentValues v) {
			rows.add(new Object[] {v.getAsString("display_name"), v.getAsString("data1"), v.getAsString("sort_key")});
			return Uri.withAppendedPath(uri, "" + rows.size());
		}
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {"display_name", "data1", "sort_key"});
			rows.stream().sorted((a, b) -> ((String) a[2]).compareTo((String) b[2])).forEach(c::addRow);
			return c;
		}
		public String getType(Uri uri) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static void addContact(String name, String phone) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
		v.put("sort_key", name.toLowerCase());
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
	}

	@Test
	public void inviteChosenContactsBySms() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		addContact("Zhang Wei", "+86 138-0000-1111");
		addContact("Anna", "13900002222");
		addContact("Office", "0571-8888");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

		InviteFromSmsActivity.invoke(host);
		InviteFromSmsActivity invite = Robolectric.buildActivity(InviteFromSmsActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		TextView all = invite.findViewById(R.id.tv_all_num);
		Backend.idleUntil(() -> "2".equals(all.getText().toString()));
		ListView list = invite.findViewById(R.id.select_list_view);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Anna", ((TextView) first.findViewById(R.id.tv_contact_name)).getText().toString());
		assertEquals("A", ((TextView) first.findViewById(R.id.header)).getText().toString());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("13800001111", ((TextView) second.findViewById(R.id.tv_contact_num)).getText().toString());

		// nothing chosen: the send button stays off
		assertFalse(invite.findViewById(R.id.tv_submit).isEnabled());

		list.performItemClick(second, 1, 1);
		assertEquals("1", ((TextView) invite.findViewById(R.id.tv_select_num)).getText().toString());
		assertTrue(invite.findViewById(R.id.tv_submit).isEnabled());
		invite.findViewById(R.id.tv_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		Backend.idleUntil(invite::isFinishing);
		List<JsonObject> sent = server.store().table("smsSends");
		assertEquals(1, sent.size());
		assertEquals("13800001111", sent.get(0).getAsJsonObject("to").get("mobile").getAsString());
		assertEquals("Zhang Wei", sent.get(0).getAsJsonObject("to").get("name").getAsString());
	}
}
