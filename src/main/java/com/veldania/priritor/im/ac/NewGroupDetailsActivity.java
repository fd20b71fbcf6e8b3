package com.veldania.priritor.im.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priritor.business.activity.GroupJoinConditionActivity;
import com.priritor.business.models.SNSGroupDetailBean;
import com.veldania.priritor.R;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.GroupDetailView;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.zensarix.sdk.BroadcastActions;
import com.zensarix.sdk.ZensarixSDKManager;
import com.zensarix.sdk.im.db.module.Group;

import app.guide.HttpClient;
import app.guide.RequestInfo;
import community.request.ImGroupOrgInfoRequest;

/**
 * A group's details: its picture, name and member count (a tap lists the members) and, for a
 * community's group, its community and its join conditions (which its managers can change).
 */
public class NewGroupDetailsActivity extends IMBaseActivity implements GroupDetailView {
	private static final int REQUEST_JOIN_CONDITION = 1;

	/** The signed-in user's role in the group shown last: 0 an ordinary member. */
	public static int role;

	private long groupId;
	private GroupInviteManager imService;
	private String orgAlias;
	private String openInvite;
	private String openCheck;
	private String entryCondition;

	public static void invoke(Context context, long groupId) {
		Intent intent = new Intent(context, NewGroupDetailsActivity.class);
		intent.putExtra("group_id", groupId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_details_activity);
		groupId = getIntent().getLongExtra("group_id", 0);
		imService = GroupInviteManager.getInstance();
		((TextView) findViewById(R.id.activity_bar_title)).setText(R.string.im_group_details);
		findViewById(R.id.im_group_members_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IMGroupMebersActivity.invoke(NewGroupDetailsActivity.this, groupId);
			}
		});
		findViewById(R.id.im_group_condition_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewGroupDetailsActivity.this, GroupJoinConditionActivity.class);
				intent.putExtra("group", imService.findStoredGroup(groupId));
				intent.putExtra("org_alias", orgAlias);
				intent.putExtra("open_invite", openInvite);
				intent.putExtra("open_check", openCheck);
				intent.putExtra("entry_condtion", entryCondition);
				startActivityForResult(intent, REQUEST_JOIN_CONDITION);
			}
		});
		ImGroupOrgInfoRequest request = new ImGroupOrgInfoRequest(35001, this);
		request.addImGroupOrgParams(String.valueOf(groupId));
		HttpClient.getInstance().doRequest(request);
		ZensarixSDKManager.registerReceiver(this, groupReceiver, BroadcastActions.ACTION_GROUP_INFO,
				BroadcastActions.ACTION_GROUP_MEMBER_UPDATE);
		showGroup();
		imService.sendGroupRequest(11, String.valueOf(groupId));
	}

	private void showGroup() {
		Group group = imService.findStoredGroup(groupId);
		if (group != null) {
			ImageLoader.getInstance().displayImage(group.getAvatar(), (ImageView) findViewById(R.id.im_group_avatar),
					ImageLoaderUtils.headOptions);
			((TextView) findViewById(R.id.im_group_name)).setText(group.getName());
			((TextView) findViewById(R.id.im_group_member_count)).setText(String.valueOf(group.getMember_count()));
		}
	}

	/** The group's community and join settings, and the user's role in it. */
	@Override
	public void onHttpResponse(RequestInfo requestInfo) {
		SNSGroupDetailBean detail = new Gson().fromJson(((HttpResponse) requestInfo.getResponse()).getBody(),
				SNSGroupDetailBean.class);
		SNSGroupDetailBean.GroupInfo info = detail.getGroupinfo();
		if ("1".equals(detail.getIsOrgImgroup())) {
			isBindSns(1, info.getOpen_invite(), info.getOpen_check(), info.getEntry_condtion(), info.getOrg_alias(),
					info.getOrg_name(), info.getRole());
		} else {
			isBindSns(0, "", "", "", "", "", "");
		}
	}

	@Override
	public void isBindSns(int isBind, String openInvite, String openCheck, String entryCondition, String orgAlias,
			String orgName, String role) {
		this.openInvite = openInvite;
		this.openCheck = openCheck;
		this.entryCondition = entryCondition;
		this.orgAlias = orgAlias;
		try {
			NewGroupDetailsActivity.role = Integer.parseInt(role);
		} catch (NumberFormatException e) {
			NewGroupDetailsActivity.role = 0;
		}
		((TextView) findViewById(R.id.im_group_org_name)).setText(orgName);
		findViewById(R.id.im_group_condition_row).setVisibility(isBind == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_JOIN_CONDITION && resultCode == RESULT_OK && data != null) {
			openInvite = data.getStringExtra("open_invite");
			openCheck = data.getStringExtra("open_check");
			entryCondition = data.getStringExtra("entry_condtion");
		}
	}

	private final BroadcastReceiver groupReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showGroup();
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(groupReceiver);
		super.onDestroy();
	}
}
