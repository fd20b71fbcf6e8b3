package com.veldania.priritor.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.zensarix.sdk.im.db.module.Contact;

import java.util.ArrayList;
import java.util.List;

import app.api.AddFriendRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import im.dialog.TextInputDialog;

/**
 * The signed-in user's IM relation to another user (self, friend or not), with the friend
 * actions (add, chat, remark, delete) and asking to join a group.
 */
public final class RemarkHelper {
	/** The user is the signed-in user. */
	public static final int STATUS_SELF = 1;
	/** The user is a friend. */
	public static final int STATUS_FRIEND = 2;
	/** The user is not a friend yet. */
	public static final int STATUS_STRANGER = 3;

	private RemarkHelper() {
	}

	public static int getFriendStatus(long userId) {
		if (userId == GroupInviteManager.userId()) {
			return STATUS_SELF;
		}
		return GroupInviteManager.getInstance().getFriend(userId) != null ? STATUS_FRIEND : STATUS_STRANGER;
	}

	/** The remark the user gave this friend, "" when there is none. */
	public static String getRemarkName(long userId) {
		Contact friend = GroupInviteManager.getInstance().getFriend(userId);
		return friend == null || friend.getComment_name() == null ? "" : friend.getComment_name();
	}

	/** Asks the server to make the user a friend; the friends are loaded again once it has. */
	public static void addFriend(final Context context, long userId) {
		AddFriendRequest request = new AddFriendRequest(190011, new HttpCallback() {
			@Override
			public void onHttpStart(RequestInfo requestInfo) {
			}

			@Override
			public void onHttpResponse(RequestInfo requestInfo) {
				ToastUtils.show(context, ((HttpResponse) requestInfo.getResponse()).getMessage());
				GroupInviteManager.getInstance().syncFriends();
			}

			@Override
			public void onHttpError(RequestInfo requestInfo) {
				ToastUtils.show(context, R.string.tip_net_error);
			}
		});
		request.setUids(String.valueOf(GroupInviteManager.userId()), String.valueOf(userId));
		HttpClient.getInstance().doRequest(request);
	}

	public static void startChat(Context context, long userId) {
		IMChatActivity.invoke(context, 0, userId);
	}

	/** Lets the user type a new remark for the friend. */
	public static void renameRemark(Activity activity, final long userId) {
		new TextInputDialog.Builder(activity).setTitle(R.string.im_remark_title).setText(getRemarkName(userId))
				.setCursorAtEnd(true).setPositiveButton(R.string.im_dialog_ok, new TextInputDialog.Builder.ButtonClickListener() {
					@Override
					public void onClick(DialogInterface dialog, View view) {
						GroupInviteManager.getInstance().setRemark(userId, (String) view.getTag());
					}
				}).create().show();
	}

	/** Asks before deleting the friend; from tells where the screen was opened from. */
	public static void deleteRemark(final Activity activity, final long userId, int from) {
		new TextInputDialog.Builder(activity).setTitle(R.string.im_delete_friend)
				.setPositiveButton(R.string.im_dialog_ok, new TextInputDialog.Builder.ButtonClickListener() {
					@Override
					public void onClick(DialogInterface dialog, View view) {
						GroupInviteManager.getInstance().sendInviteMessage(4, userId, null, null, null);
						activity.finish();
					}
				}).create().show();
	}

	/** Lets the user write a note and asks to join the group with it. */
	public static void applyJoinGroup(Context context, final long groupId, String groupName) {
		new TextInputDialog.Builder(context).setTitle(context.getString(R.string.im_join_group, groupName == null ? "" : groupName))
				.setHint(context.getString(R.string.im_join_note))
				.setPositiveButton(R.string.im_dialog_ok, new TextInputDialog.Builder.ButtonClickListener() {
					@Override
					public void onClick(DialogInterface dialog, View view) {
						List<Long> me = new ArrayList<Long>();
						me.add(GroupInviteManager.userId());
						GroupInviteManager.getInstance().operateGroup(2, String.valueOf(groupId), "", 1, me,
								(String) view.getTag());
					}
				}).create().show();
	}

	public static void openGroup(Context context, long groupId) {
		applyJoinGroup(context, groupId, null);
	}
}
