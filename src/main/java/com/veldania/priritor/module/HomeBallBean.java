package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * A channel of the home feed (a "ball" of the channel bar): its category, which says which list
 * the server sends and whether the list is cached, its title and what its requests carry.
 */
public class HomeBallBean implements Serializable {
	public static final String RECOMMEND = "recommend";
	public static final String HEADLINE = "headline";
	public static final String YAOWEN = "yaowen";
	public static final String SRP = "srp";
	public static final String SPECIAL_TOPIE = "special";
	public static final String HISTORY = "history";

	private long id;
	private String category;
	private String title;
	private String keyword;
	private String srpId;
	private String image;
	private String sy_channel;
	private int invokeType;
	private int isStop;
	private int lastFixed;

	/** Whether the client shows channels of this category (null is none). */
	public static boolean isEnable(String category) {
		return category != null && !category.isEmpty();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSrpId() {
		return srpId;
	}

	public void setSrpId(String srpId) {
		this.srpId = srpId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSy_channel() {
		return sy_channel;
	}

	public void setSy_channel(String sy_channel) {
		this.sy_channel = sy_channel;
	}

	public int getInvokeType() {
		return invokeType;
	}

	public void setInvokeType(int invokeType) {
		this.invokeType = invokeType;
	}

	public int getIsStop() {
		return isStop;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	public int getLastFixed() {
		return lastFixed;
	}

	public void setLastFixed(int lastFixed) {
		this.lastFixed = lastFixed;
	}
}
