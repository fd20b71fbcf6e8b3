package com.veldania.priritor.module.listmodule;

import java.io.Serializable;

/**
 * What a tap on a list item opens: its invoke type and the page, topic or keyword it names.
 */
public class BaseInvoke implements Serializable {
	private int type;
	private String url;
	private String srpId;
	private String keyword;
	private String interestName;
	private String title;
	private String chan;
	private String clickFrom;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSrpId(String srpId) {
		this.srpId = srpId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setInterestName(String interestName) {
		this.interestName = interestName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChan(String chan) {
		this.chan = chan;
	}

	public void setClickFrom(String clickFrom) {
		this.clickFrom = clickFrom;
	}
}
