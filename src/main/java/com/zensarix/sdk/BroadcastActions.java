package com.zensarix.sdk;

/**
 * The IM layer's broadcast actions: the SDK sends them when its local store changes, with the
 * changed group as JSON in the "data" extra where there is one.
 */
public final class BroadcastActions {
	/** A group's info arrived (data: the group). */
	public static final String ACTION_GROUP_INFO = "com.zensarix.sdk.action.GROUP_INFO";
	/** A group changed (data: the group). */
	public static final String ACTION_GROUP_UPDATE = "com.zensarix.sdk.action.GROUP_UPDATE";
	/** A screen should go to this group's chat (data: the group). */
	public static final String ACTION_GROUP_REDIRECT = "com.zensarix.sdk.action.GROUP_REDIRECT";
	/** A group's members changed (data: the group). */
	public static final String ACTION_GROUP_MEMBER_UPDATE = "com.zensarix.sdk.action.GROUP_MEMBER_UPDATE";
	/** The signed-in user joined a group (data: the group). */
	public static final String ACTION_GROUP_JOIN_UPDATE = "com.zensarix.sdk.action.GROUP_JOIN_UPDATE";
	/** A screen should open the chat with a user (data: the user's id). */
	public static final String ACTION_OPEN_CHAT = "com.zensarix.sdk.action.OPEN_CHAT";
	public static final String ACTION_RECENT_CHANGED = "com.zensarix.sdk.action.RECENT_CHANGED";
	public static final String ACTION_MESSAGE_CHANGED = "com.zensarix.sdk.action.MESSAGE_CHANGED";
	/** The signed-in user of the IM changed. */
	public static final String ACTION_SESSION_CHANGED = "com.zensarix.sdk.action.SESSION_CHANGED";
	/** A conversation was cleared or removed. */
	public static final String ACTION_CHAT_CHANGED = "com.zensarix.sdk.action.CHAT_CHANGED";

	private BroadcastActions() {
	}
}
