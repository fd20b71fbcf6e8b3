package com.veldania.priritor.im.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.zensarix.sdk.im.db.module.Group;
import com.zensarix.sdk.im.db.module.GroupMembers;

/**
 * Opens IM group screens: a group's chat, and a member's info.
 */
public final class GroupNavigator {
	private GroupNavigator() {
	}

	/** Opens the group's chat; from tells where it was opened from. */
	public static void openGroupChat(Context context, Group group, int from) {
		IMChatActivity.invoke(context, 1, group.getGroup_id());
	}

	/** Shows the group member's name, with a button that opens the chat with them. */
	public static void showMemberInfo(final Activity activity, final long memberId, long groupId, int from) {
		String name = String.valueOf(memberId);
		for (GroupMembers member : GroupInviteManager.getInstance().getMembers(groupId)) {
			if (member.getMember_id() == memberId) {
				name = TextUtils.isEmpty(member.getMember_name()) ? member.getNick_name() : member.getMember_name();
			}
		}
		new AlertDialog.Builder(activity).setTitle(name)
				.setPositiveButton(R.string.im_send_message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						IMChatActivity.invoke(activity, 0, memberId);
					}
				}).setNegativeButton(R.string.im_dialog_cancel, null).show();
	}
}
