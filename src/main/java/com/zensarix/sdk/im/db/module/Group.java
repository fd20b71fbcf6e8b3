package com.zensarix.sdk.im.db.module;

import java.io.Serializable;

/**
 * An IM group as the local store and the group broadcasts (JSON) carry it.
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;

	private long group_id;
	private String name;
	private String avatar;
	private long owner_id;
	private String org_alias;
	private int member_count;

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(long owner_id) {
		this.owner_id = owner_id;
	}

	public String getOrg_alias() {
		return org_alias;
	}

	public void setOrg_alias(String org_alias) {
		this.org_alias = org_alias;
	}

	public int getMember_count() {
		return member_count;
	}

	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}
}
