package com.zensarix.sdk.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.priritor.module.ChatMsgEntity;
import com.zensarix.sdk.im.db.module.Contact;
import com.zensarix.sdk.im.db.module.Group;
import com.zensarix.sdk.im.db.module.GroupMembers;
import com.zensarix.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM's local SQLite store: groups and their members, each user's friends, the messages of
 * each conversation and each user's recent conversations. Values go in as SQL parameters.
 */
public final class ImDatabase extends SQLiteOpenHelper {
	private static final String NAME = "zensarix_im.db";
	private static final int VERSION = 1;

	public ImDatabase(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE im_group (group_id INTEGER PRIMARY KEY, name TEXT, avatar TEXT,"
				+ " owner_id INTEGER, org_alias TEXT, member_count INTEGER)");
		db.execSQL("CREATE TABLE im_group_member (group_id INTEGER, member_id INTEGER, member_name TEXT,"
				+ " nick_name TEXT, member_avatar TEXT, role INTEGER, PRIMARY KEY (group_id, member_id))");
		db.execSQL("CREATE TABLE im_contact (owner_id INTEGER, chat_id INTEGER, nick_name TEXT,"
				+ " comment_name TEXT, avatar TEXT, PRIMARY KEY (owner_id, chat_id))");
		db.execSQL("CREATE TABLE im_message (id INTEGER PRIMARY KEY AUTOINCREMENT, owner_id INTEGER,"
				+ " chat_type INTEGER, chat_id INTEGER, sender_id INTEGER, sender_name TEXT, sender_avatar TEXT,"
				+ " msg_type INTEGER, text TEXT, time INTEGER)");
		db.execSQL("CREATE TABLE im_recent (owner_id INTEGER, chat_type INTEGER, chat_id INTEGER, name TEXT,"
				+ " avatar TEXT, content TEXT, time INTEGER, unread INTEGER,"
				+ " PRIMARY KEY (owner_id, chat_type, chat_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Groups and members

	/** Adds or replaces the group and, when members is not null, replaces its member list. */
	public synchronized void saveGroup(Group group, List<GroupMembers> members) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("group_id", group.getGroup_id());
			values.put("name", group.getName());
			values.put("avatar", group.getAvatar());
			values.put("owner_id", group.getOwner_id());
			values.put("org_alias", group.getOrg_alias());
			values.put("member_count", members != null ? members.size() : group.getMember_count());
			db.insertWithOnConflict("im_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			if (members != null) {
				db.delete("im_group_member", "group_id = ?", args(group.getGroup_id()));
				for (GroupMembers member : members) {
					member.setGroup_id(group.getGroup_id());
					saveMember(db, member);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void saveMember(GroupMembers member) {
		saveMember(getWritableDatabase(), member);
	}

	private static void saveMember(SQLiteDatabase db, GroupMembers member) {
		ContentValues values = new ContentValues();
		values.put("group_id", member.getGroup_id());
		values.put("member_id", member.getMember_id());
		values.put("member_name", member.getMember_name());
		values.put("nick_name", member.getNick_name());
		values.put("member_avatar", member.getMember_avatar());
		values.put("role", member.getRole());
		db.insertWithOnConflict("im_group_member", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The group, or null when it is not stored or the user is not one of its members. */
	public synchronized Group getGroup(long groupId, long userId) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT g.group_id, g.name, g.avatar, g.owner_id, g.org_alias,"
				+ " g.member_count FROM im_group g JOIN im_group_member m ON m.group_id = g.group_id"
				+ " WHERE g.group_id = ? AND m.member_id = ?", args(groupId, userId));
		try {
			return cursor.moveToFirst() ? group(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/** The stored group whether the user is a member or not, or null. */
	public synchronized Group findGroup(long groupId) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT group_id, name, avatar, owner_id, org_alias, member_count"
				+ " FROM im_group WHERE group_id = ?", args(groupId));
		try {
			return cursor.moveToFirst() ? group(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/** The groups the user is a member of. */
	public synchronized List<Group> getGroups(long userId) {
		List<Group> groups = new ArrayList<Group>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT g.group_id, g.name, g.avatar, g.owner_id, g.org_alias,"
				+ " g.member_count FROM im_group g JOIN im_group_member m ON m.group_id = g.group_id"
				+ " WHERE m.member_id = ? ORDER BY g.name", args(userId));
		try {
			while (cursor.moveToNext()) {
				groups.add(group(cursor));
			}
		} finally {
			cursor.close();
		}
		return groups;
	}

	private static Group group(Cursor cursor) {
		Group group = new Group();
		group.setGroup_id(cursor.getLong(0));
		group.setName(cursor.getString(1));
		group.setAvatar(cursor.getString(2));
		group.setOwner_id(cursor.getLong(3));
		group.setOrg_alias(cursor.getString(4));
		group.setMember_count(cursor.getInt(5));
		return group;
	}

	public synchronized ArrayList<GroupMembers> getMembers(long groupId) {
		ArrayList<GroupMembers> members = new ArrayList<GroupMembers>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT group_id, member_id, member_name, nick_name, member_avatar,"
				+ " role FROM im_group_member WHERE group_id = ? ORDER BY role DESC, member_id", args(groupId));
		try {
			while (cursor.moveToNext()) {
				GroupMembers member = new GroupMembers();
				member.setGroup_id(cursor.getLong(0));
				member.setMember_id(cursor.getLong(1));
				member.setMember_name(cursor.getString(2));
				member.setNick_name(cursor.getString(3));
				member.setMember_avatar(cursor.getString(4));
				member.setRole(cursor.getInt(5));
				members.add(member);
			}
		} finally {
			cursor.close();
		}
		return members;
	}

	// Friends

	/** Replaces the user's friends with these, keeping the remarks of those that stay. */
	public synchronized void saveFriends(long ownerId, List<Contact> friends) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			List<Contact> old = getFriends(ownerId);
			db.delete("im_contact", "owner_id = ?", args(ownerId));
			for (Contact friend : friends) {
				for (Contact kept : old) {
					if (kept.getChat_id() == friend.getChat_id() && friend.getComment_name() == null) {
						friend.setComment_name(kept.getComment_name());
					}
				}
				ContentValues values = new ContentValues();
				values.put("owner_id", ownerId);
				values.put("chat_id", friend.getChat_id());
				values.put("nick_name", friend.getNick_name());
				values.put("comment_name", friend.getComment_name());
				values.put("avatar", friend.getAvatar());
				db.insert("im_contact", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized List<Contact> getFriends(long ownerId) {
		List<Contact> friends = new ArrayList<Contact>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT rowid, chat_id, nick_name, comment_name, avatar"
				+ " FROM im_contact WHERE owner_id = ? ORDER BY nick_name", args(ownerId));
		try {
			while (cursor.moveToNext()) {
				Contact contact = new Contact();
				contact.setId(cursor.getLong(0));
				contact.setChat_id(cursor.getLong(1));
				contact.setNick_name(cursor.getString(2));
				contact.setComment_name(cursor.getString(3));
				contact.setAvatar(cursor.getString(4));
				friends.add(contact);
			}
		} finally {
			cursor.close();
		}
		return friends;
	}

	/** The friend, or null when the user is not a friend of the owner. */
	public synchronized Contact getFriend(long ownerId, long chatId) {
		for (Contact friend : getFriends(ownerId)) {
			if (friend.getChat_id() == chatId) {
				return friend;
			}
		}
		return null;
	}

	public synchronized void setRemark(long ownerId, long chatId, String remark) {
		ContentValues values = new ContentValues();
		values.put("comment_name", remark);
		getWritableDatabase().update("im_contact", values, "owner_id = ? AND chat_id = ?", args(ownerId, chatId));
	}

	public synchronized void deleteFriend(long ownerId, long chatId) {
		getWritableDatabase().delete("im_contact", "owner_id = ? AND chat_id = ?", args(ownerId, chatId));
	}

	// Messages and recent conversations

	/** Stores the message in the owner's copy of its conversation and returns its id. */
	public synchronized long saveMessage(long ownerId, ChatMsgEntity message) {
		ContentValues values = new ContentValues();
		values.put("owner_id", ownerId);
		values.put("chat_type", message.getChat_type());
		values.put("chat_id", message.getChat_id());
		values.put("sender_id", message.getSender_id());
		values.put("sender_name", message.getSender_name());
		values.put("sender_avatar", message.getSender_avatar());
		values.put("msg_type", message.getMsg_type());
		values.put("text", message.getText());
		values.put("time", message.getTime());
		long id = getWritableDatabase().insert("im_message", null, values);
		message.setId(id);
		return id;
	}

	/** The conversation's messages, oldest first. */
	public synchronized List<ChatMsgEntity> getMessages(long ownerId, int chatType, long chatId) {
		List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT id, chat_type, chat_id, sender_id, sender_name,"
				+ " sender_avatar, msg_type, text, time FROM im_message WHERE owner_id = ? AND chat_type = ?"
				+ " AND chat_id = ? ORDER BY time, id", args(ownerId, chatType, chatId));
		try {
			while (cursor.moveToNext()) {
				ChatMsgEntity message = new ChatMsgEntity();
				message.setId(cursor.getLong(0));
				message.setChat_type(cursor.getInt(1));
				message.setChat_id(cursor.getLong(2));
				message.setSender_id(cursor.getLong(3));
				message.setSender_name(cursor.getString(4));
				message.setSender_avatar(cursor.getString(5));
				message.setMsg_type(cursor.getInt(6));
				message.setText(cursor.getString(7));
				message.setTime(cursor.getLong(8));
				messages.add(message);
			}
		} finally {
			cursor.close();
		}
		return messages;
	}

	/** Makes the message the conversation's latest; unread counts one more unless it is read. */
	public synchronized void saveRecent(long ownerId, MessageRecent recent, boolean read) {
		MessageRecent old = getRecent(ownerId, recent.getChat_type(), recent.getChat_id());
		ContentValues values = new ContentValues();
		values.put("owner_id", ownerId);
		values.put("chat_type", recent.getChat_type());
		values.put("chat_id", recent.getChat_id());
		values.put("name", recent.getName());
		values.put("avatar", recent.getAvatar());
		values.put("content", recent.getContent());
		values.put("time", recent.getTime());
		values.put("unread", read ? 0 : (old == null ? 0 : old.getUnread()) + 1);
		getWritableDatabase().insertWithOnConflict("im_recent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void clearUnread(long ownerId, int chatType, long chatId) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		getWritableDatabase().update("im_recent", values, "owner_id = ? AND chat_type = ? AND chat_id = ?",
				args(ownerId, chatType, chatId));
	}

	private MessageRecent getRecent(long ownerId, int chatType, long chatId) {
		for (MessageRecent recent : getRecents(ownerId)) {
			if (recent.getChat_type() == chatType && recent.getChat_id() == chatId) {
				return recent;
			}
		}
		return null;
	}

	/** The owner's conversations, the latest last. */
	public synchronized List<MessageRecent> getRecents(long ownerId) {
		List<MessageRecent> recents = new ArrayList<MessageRecent>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT chat_type, chat_id, name, avatar, content, time, unread"
				+ " FROM im_recent WHERE owner_id = ? ORDER BY time", args(ownerId));
		try {
			while (cursor.moveToNext()) {
				MessageRecent recent = new MessageRecent();
				recent.setChat_type(cursor.getInt(0));
				recent.setChat_id(cursor.getLong(1));
				recent.setName(cursor.getString(2));
				recent.setAvatar(cursor.getString(3));
				recent.setContent(cursor.getString(4));
				recent.setTime(cursor.getLong(5));
				recent.setUnread(cursor.getInt(6));
				recents.add(recent);
			}
		} finally {
			cursor.close();
		}
		return recents;
	}

	private static String[] args(long... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}
}
