package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

/**
 * An IM group of a community as Interface/chatlist lists it.
 */
public class BusinessIMGroup implements DontObfuscateInterface {
	private String gid;
	private String name;
	private String nick;
	private String avatar;
	private int currentMembers;
	private int maxGroupMembers;

	public String getGid() {
		return gid;
	}

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCurrentMembers() {
		return currentMembers;
	}

	public void setCurrentMembers(int currentMembers) {
		this.currentMembers = currentMembers;
	}

	public int getMaxGroupMembers() {
		return maxGroupMembers;
	}
}
