package com.veldania.priritor.module;

/**
 * One chat message: who sent it to which conversation, its kind and text, and when. The IM
 * transport carries it as JSON and the local store keeps it.
 */
public class ChatMsgEntity {
	/** Text, where "[name]" codes show as faces. */
	public static final int TYPE_TEXT = 0;
	/** An expression of an expression pack: the text is its send file's name. */
	public static final int TYPE_EXPRESSION = 1;

	private long id;
	/** 0 a chat with a user, 1 a group chat. */
	private int chat_type;
	/** The group, or the user the message was sent to. */
	private long chat_id;
	private long sender_id;
	private String sender_name;
	private String sender_avatar;
	private int msg_type;
	private String text;
	private long time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getChat_type() {
		return chat_type;
	}

	public void setChat_type(int chat_type) {
		this.chat_type = chat_type;
	}

	public long getChat_id() {
		return chat_id;
	}

	public void setChat_id(long chat_id) {
		this.chat_id = chat_id;
	}

	public long getSender_id() {
		return sender_id;
	}

	public void setSender_id(long sender_id) {
		this.sender_id = sender_id;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSender_avatar() {
		return sender_avatar;
	}

	public void setSender_avatar(String sender_avatar) {
		this.sender_avatar = sender_avatar;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
