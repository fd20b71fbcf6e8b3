package com.zensarix.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.ChatMsgEntity;
import com.zensarix.sdk.im.db.ImDatabase;
import com.zensarix.sdk.im.db.module.Contact;
import com.zensarix.sdk.im.db.module.Group;
import com.zensarix.sdk.im.db.module.GroupMembers;
import com.zensarix.sdk.im.db.module.MessageRecent;

import org.json.JSONObject;

import java.util.List;

/**
 * Works off the IM's incoming tasks on the SDK's queue: a message from the transport, or a
 * server reply to a group or friend operation. Each task updates the local store and then sends
 * the broadcasts that tell the screens.
 */
public final class ZensarixIMManager {
	/** A chat message (ChatMsgEntity JSON) from the transport. */
	public static final int TASK_MESSAGE = 1;
	/** Members joined a group: the group with its members. */
	public static final int TASK_GROUP_JOIN = 2;
	/** Members were removed from a group: the group with its members. */
	public static final int TASK_GROUP_REMOVE = 3;
	/** A friend was deleted: {"chat_id"}. */
	public static final int TASK_FRIEND_DELETE = 4;
	/** One member's info: a member. */
	public static final int TASK_MEMBER_INFO = 9;
	/** A group's info: the group with its members. */
	public static final int TASK_GROUP_INFO = 11;
	/** The user's groups: {"list": groups with their members}. */
	public static final int TASK_GROUPS = 12;
	/** The user's friends: {"list": contacts}. */
	public static final int TASK_FRIENDS = 13;

	private static ZensarixIMManager instance;

	private final ZensarixSDKManager manager;
	private final Gson gson = new Gson();

	private ZensarixIMManager(ZensarixSDKManager manager) {
		this.manager = manager;
	}

	public static synchronized ZensarixIMManager getInstance(ZensarixSDKManager manager) {
		if (instance == null || instance.manager != manager) {
			instance = new ZensarixIMManager(manager);
		}
		return instance;
	}

	public void dealTask(int what, JSONObject obj) {
		JsonObject data = JsonParser.parseString(obj.toString()).getAsJsonObject();
		ImDatabase database = manager.getDatabase();
		long me = manager.getUserId();
		switch (what) {
		case TASK_MESSAGE:
			receiveMessage(gson.fromJson(data, ChatMsgEntity.class));
			break;
		case TASK_GROUP_JOIN:
		case TASK_GROUP_REMOVE:
		case TASK_GROUP_INFO:
			String group = saveGroup(data);
			if (what == TASK_GROUP_INFO) {
				manager.sendBroadcast(BroadcastActions.ACTION_GROUP_INFO, group);
			} else if (what == TASK_GROUP_JOIN) {
				manager.sendBroadcast(BroadcastActions.ACTION_GROUP_UPDATE, group);
				manager.sendBroadcast(BroadcastActions.ACTION_GROUP_JOIN_UPDATE, group);
			} else {
				manager.sendBroadcast(BroadcastActions.ACTION_GROUP_MEMBER_UPDATE, group);
			}
			break;
		case TASK_GROUPS:
			for (JsonElement one : data.getAsJsonArray("list")) {
				saveGroup(one.getAsJsonObject());
			}
			manager.sendBroadcast(BroadcastActions.ACTION_GROUP_UPDATE, null);
			break;
		case TASK_MEMBER_INFO:
			database.saveMember(gson.fromJson(data, GroupMembers.class));
			manager.sendBroadcast(BroadcastActions.ACTION_GROUP_MEMBER_UPDATE, null);
			break;
		case TASK_FRIENDS:
			List<Contact> friends = gson.fromJson(data.get("list"), new TypeToken<List<Contact>>() {
			}.getType());
			database.saveFriends(me, friends);
			break;
		case TASK_FRIEND_DELETE:
			database.deleteFriend(me, data.get("chat_id").getAsLong());
			break;
		default:
			break;
		}
	}

	/** Stores the group and its members, listens to it while the user is one, and returns its JSON. */
	private String saveGroup(JsonObject data) {
		Group group = gson.fromJson(data, Group.class);
		JsonArray members = data.getAsJsonArray("members");
		List<GroupMembers> list = members == null ? null
				: gson.<List<GroupMembers>>fromJson(members, new TypeToken<List<GroupMembers>>() {
				}.getType());
		manager.getDatabase().saveGroup(group, list);
		if (manager.getDatabase().getGroup(group.getGroup_id(), manager.getUserId()) != null) {
			manager.listen(1, group.getGroup_id());
		} else {
			manager.unlisten(1, group.getGroup_id());
		}
		return gson.toJson(group);
	}

	/** What the recent chats list shows of a message: its text, or a word for an expression. */
	public static String summary(ChatMsgEntity message) {
		return message.getMsg_type() == ChatMsgEntity.TYPE_TEXT ? message.getText() : "[expression]";
	}

	/**
	 * Stores a message another user sent: a group's in the group's conversation, one sent to the
	 * user in the conversation with its sender. The user's own messages were stored when sent.
	 */
	private void receiveMessage(ChatMsgEntity message) {
		long me = manager.getUserId();
		if (message.getSender_id() == me) {
			return;
		}
		ImDatabase database = manager.getDatabase();
		MessageRecent recent = new MessageRecent();
		if (message.getChat_type() == 1) {
			Group group = database.findGroup(message.getChat_id());
			recent.setName(group != null ? group.getName() : message.getSender_name());
			recent.setAvatar(group != null ? group.getAvatar() : null);
		} else {
			message.setChat_id(message.getSender_id());
			recent.setName(message.getSender_name());
			recent.setAvatar(message.getSender_avatar());
		}
		database.saveMessage(me, message);
		recent.setChat_type(message.getChat_type());
		recent.setChat_id(message.getChat_id());
		recent.setContent(summary(message));
		recent.setTime(message.getTime());
		database.saveRecent(me, recent, false);
		manager.sendBroadcast(BroadcastActions.ACTION_MESSAGE_CHANGED, message.getChat_type() + ":" + message.getChat_id());
		manager.sendBroadcast(BroadcastActions.ACTION_RECENT_CHANGED, null);
	}
}
