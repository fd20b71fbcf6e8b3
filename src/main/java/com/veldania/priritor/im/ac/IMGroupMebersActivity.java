package com.veldania.priritor.im.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.view.SwipeListView;
import com.veldania.priritor.utils.DisplayUtils;
import com.zensarix.sdk.BroadcastActions;
import com.zensarix.sdk.ZensarixSDKManager;
import com.zensarix.sdk.im.db.module.Group;

import app.chat.adapter.GroupMembersAdapter;

/**
 * A group's members, from the local store and refreshed from the server. A tap shows a member;
 * the group's owner can swipe a member aside (or press long) to remove them.
 */
public class IMGroupMebersActivity extends IMBaseActivity {
	private long groupId;
	private GroupInviteManager imService;
	private SwipeListView listView;

	public static void invoke(Context context, long groupId) {
		Intent intent = new Intent(context, IMGroupMebersActivity.class);
		intent.putExtra("group_id", groupId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_members_activity);
		groupId = getIntent().getLongExtra("group_id", 0);
		imService = GroupInviteManager.getInstance();
		listView = (SwipeListView) findViewById(R.id.im_group_member_list);
		showMembers();
		ZensarixSDKManager.registerReceiver(this, memberReceiver, BroadcastActions.ACTION_GROUP_INFO,
				BroadcastActions.ACTION_GROUP_MEMBER_UPDATE);
		imService.sendGroupRequest(11, String.valueOf(groupId));
	}

	private void showMembers() {
		GroupMembersAdapter adapter = new GroupMembersAdapter(imService.getMembers(groupId), this,
				DisplayUtils.dip2px(this, 80), listView, groupId);
		Group group = imService.getGroup(groupId);
		adapter.setDeleteEnabled(group != null && group.getOwner_id() == GroupInviteManager.userId());
		listView.setAdapter(adapter);
		resetTitle(adapter.getCount());
	}

	/** Shows the member count in the title. */
	public void resetTitle(int count) {
		((TextView) findViewById(R.id.activity_bar_title)).setText(getString(R.string.im_group_members, count));
	}

	private final BroadcastReceiver memberReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showMembers();
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(memberReceiver);
		super.onDestroy();
	}
}
