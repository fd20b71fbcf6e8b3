package com.priritor.business.models;

import com.google.gson.JsonObject;
import com.veldania.priritor.module.listmodule.BaseListData;

/**
 * A post of the community feed: an activity (dytype 1) or a news item, with its organizer and cover.
 */
public class BusinessDynamicItemBean extends BaseListData {
	private int dytype;
	private String title;
	private String link;
	private String logo_url;
	private String organization;
	private boolean is_auth;
	private String ctime;
	private String startTime;
	private String cover;
	private String reportMember;
	private String address;
	private String imgtype;
	private JsonObject livejson;

	public int getDytype() {
		return dytype;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getOrganization() {
		return organization;
	}

	public boolean getIs_auth() {
		return is_auth;
	}

	public String getCtime() {
		return ctime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getCover() {
		return cover;
	}

	public String getReportMember() {
		return reportMember;
	}

	public String getAddress() {
		return address;
	}

	public String getImgtype() {
		return imgtype;
	}

	public JsonObject getLivejson() {
		return livejson;
	}
}
