package com.zensarix.sdk.im.db.module;

/**
 * A contact: an IM friend from the local store (chat id, names, avatar), or a phone book entry
 * (name, phone, sort key) for the SMS invites. A row without an id is a list's letter heading.
 */
public class Contact {
	private Long id;
	private long chat_id;
	private String nick_name;
	/** The remark the user gave this friend. */
	private String comment_name;
	private String avatar;
	private String phone;
	private String local_order;
	private String catalog;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getChat_id() {
		return chat_id;
	}

	public void setChat_id(long chat_id) {
		this.chat_id = chat_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getComment_name() {
		return comment_name;
	}

	public void setComment_name(String comment_name) {
		this.comment_name = comment_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLocal_order() {
		return local_order;
	}

	public void setLocal_order(String local_order) {
		this.local_order = local_order;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
}
