package com.veldania.priritor.im.services;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.ChatMsgEntity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;
import com.zensarix.sdk.BroadcastActions;
import com.zensarix.sdk.ImTransport;
import com.zensarix.sdk.ZensarixIMManager;
import com.zensarix.sdk.ZensarixSDKManager;
import com.zensarix.sdk.im.db.module.Contact;
import com.zensarix.sdk.im.db.module.Group;
import com.zensarix.sdk.im.db.module.GroupMembers;
import com.zensarix.sdk.im.db.module.MessageRecent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import community.request.BatchSmsRequest;

/**
 * The app's IM service: the signed-in user's groups, friends, conversations and recent chats
 * from the IM's local store, chat messages sent over the IM transport, and the group and friend
 * operations sent to the server, whose replies the IM SDK stores and broadcasts.
 */
public final class GroupInviteManager implements HttpCallback {
	private static GroupInviteManager instance;

	private final Gson gson = new Gson();

	/** The service, logged in to the IM as the signed-in user (whose groups and friends it then loads). */
	public static synchronized GroupInviteManager getInstance() {
		if (instance == null) {
			instance = new GroupInviteManager();
		}
		instance.checkUser();
		return instance;
	}

	/** The IM SDK of the running application. */
	private static ZensarixSDKManager sdk() {
		return ZensarixSDKManager.init(MainApplication.getInstance());
	}

	private void checkUser() {
		long userId = userId();
		if (userId != 0 && userId != sdk().getUserId()) {
			sdk().login(userId);
			request(ZensarixIMManager.TASK_GROUPS, "im/group.mine", 0, "userId", userId + "");
			syncFriends();
		}
	}

	/** The signed-in user's id, 0 when nobody is signed in. */
	public static long userId() {
		return Long.parseLong(AccountManager.getInstance().getUserId());
	}

	/** Sends a request of the task to the server with these parameter names and values. */
	private void request(int task, String path, int method, String... params) {
		ImRequest request = new ImRequest(task, this, path, method);
		request.addParam("token", AccountManager.getInstance().getToken());
		for (int i = 0; i < params.length; i += 2) {
			request.addParam(params[i], params[i + 1]);
		}
		HttpClient.getInstance().doRequest(request);
	}

	// What the local store has

	/** The user's group conversations, the latest last. */
	public List<MessageRecent> getRecentMessages() {
		List<MessageRecent> recents = sdk().getDatabase().getRecents(userId());
		recents.removeIf(recent -> recent.getChat_type() != 1);
		return recents;
	}

	/** The group, or null when the user has not joined it. */
	public Group getGroup(long groupId) {
		return sdk().getDatabase().getGroup(groupId, userId());
	}

	/** The stored group, joined or not, or null. */
	public Group findStoredGroup(long groupId) {
		return sdk().getDatabase().findGroup(groupId);
	}

	public List<Group> getGroups() {
		return sdk().getDatabase().getGroups(userId());
	}

	public ArrayList<GroupMembers> getMembers(long groupId) {
		return sdk().getDatabase().getMembers(groupId);
	}

	public List<Contact> getFriends() {
		return sdk().getDatabase().getFriends(userId());
	}

	/** The friend, or null when the user is not a friend. */
	public Contact getFriend(long userId) {
		return sdk().getDatabase().getFriend(userId(), userId);
	}

	public void setRemark(long userId, String remark) {
		sdk().getDatabase().setRemark(userId(), userId, remark);
	}

	// Chat

	/** The conversation's messages, oldest first; opening it marks them read. */
	public List<ChatMsgEntity> getMessages(int chatType, long chatId) {
		sdk().getDatabase().clearUnread(userId(), chatType, chatId);
		return sdk().getDatabase().getMessages(userId(), chatType, chatId);
	}

	/**
	 * Sends a message from the signed-in user to the conversation (1 and a group id, or 0 and a
	 * user id): keeps it in the user's copy of the conversation and hands it to the transport.
	 */
	public ChatMsgEntity sendMessage(int chatType, long chatId, String title, int msgType, String text) {
		User user = AccountManager.getInstance().getUser();
		ChatMsgEntity message = new ChatMsgEntity();
		message.setChat_type(chatType);
		message.setChat_id(chatId);
		message.setSender_id(userId());
		message.setSender_name(user != null ? user.name() : null);
		message.setSender_avatar(user != null ? user.image() : null);
		message.setMsg_type(msgType);
		message.setText(text);
		message.setTime(System.currentTimeMillis());
		sdk().getDatabase().saveMessage(userId(), message);
		MessageRecent recent = new MessageRecent();
		recent.setChat_type(chatType);
		recent.setChat_id(chatId);
		recent.setName(title);
		recent.setContent(ZensarixIMManager.summary(message));
		recent.setTime(message.getTime());
		Group group = chatType == 1 ? findStoredGroup(chatId) : null;
		Contact friend = chatType == 0 ? getFriend(chatId) : null;
		recent.setAvatar(group != null ? group.getAvatar() : friend != null ? friend.getAvatar() : null);
		sdk().getDatabase().saveRecent(userId(), recent, true);
		sdk().sendBroadcast(BroadcastActions.ACTION_RECENT_CHANGED, null);
		ImTransport.send(chatType, chatId, json(gson.toJson(message)));
		return message;
	}

	// Group operations

	/** Asks the server for the group (type 11); the reply comes as ACTION_GROUP_INFO. */
	public void sendGroupRequest(int type, String groupId) {
		request(type, "im/group.info", 0, "gid", groupId, "userId", userId() + "");
	}

	/**
	 * A group operation of the type (2 join or add the users, 3 remove them) on the group; the
	 * changed group comes back as ACTION_GROUP_UPDATE and ACTION_GROUP_JOIN_UPDATE (join) or
	 * ACTION_GROUP_MEMBER_UPDATE (removal).
	 */
	public void operateGroup(int type, String groupId, String ownerId, int joinType, List<Long> userIds, String remark) {
		StringBuilder ids = new StringBuilder();
		for (Long id : userIds) {
			ids.append(ids.length() > 0 ? "," : "").append(id);
		}
		request(type, "im/group.operate", 1, "type", type + "", "gid", groupId, "owner_id", ownerId, "joinType",
				joinType + "", "ids", ids.toString(), "remark", remark, "userId", userId() + "");
	}

	public void sendGroupOperation(int type, String groupId, List<Long> userIds) {
		operateGroup(type, groupId, "", 0, userIds, "");
	}

	/** Asks the server for a member's info (type 9), which the store then keeps. */
	public void sendMemberOperation(int type, long groupId, long memberId) {
		request(type, "im/member.info", 0, "gid", groupId + "", "memberId", memberId + "");
	}

	// Friends and invitations

	/** Loads the user's friends from the server into the store. */
	public void syncFriends() {
		request(ZensarixIMManager.TASK_FRIENDS, "im/friend.list", 0, "userId", userId() + "");
	}

	/** A friend operation of the type (4 delete) on the user with this chat id. */
	public void sendInviteMessage(int type, long chatId, String nickName, String avatar, String remark) {
		sdk().post(ZensarixIMManager.TASK_FRIEND_DELETE, json("{\"chat_id\":" + chatId + "}"));
		request(type, "im/friend.delete", 1, "uid1", userId() + "", "uid2", chatId + "");
	}

	/** Invites the contacts (a JSON list of name and phone) by SMS. */
	public void sendInvite(String contacts) {
		BatchSmsRequest request = new BatchSmsRequest(35010, this);
		request.addBatchParams(contacts);
		HttpClient.getInstance().doRequest(request);
	}

	private static JSONObject json(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void onHttpStart(RequestInfo requestInfo) {
	}

	/** Hands each reply's body to the IM SDK as the task of its request id. */
	@Override
	public void onHttpResponse(RequestInfo requestInfo) {
		if (requestInfo.getId() == 35010) {
			return;
		}
		JsonObject body = ((HttpResponse) requestInfo.getResponse()).getBody();
		if (body != null && requestInfo.getId() != ZensarixIMManager.TASK_FRIEND_DELETE) {
			sdk().post(requestInfo.getId(), json(body.toString()));
		}
	}

	@Override
	public void onHttpError(RequestInfo requestInfo) {
	}
}
