/*
 * Holds one carousel entry as plain properties read and written through getters and setters;
 * unlike several sibling beans, no getter here substitutes a default, so each may return null. The
 * string constants give the three values expected in imgtype. BannerPagerAdapter reads picurl to
 * load each page's image and passes the whole bean to its click listener.
 */
package com.priritor.business.models;

import com.google.gson.JsonObject;
import com.veldania.priritor.DontObfuscateInterface;

/** 轮番图item实体 */
public class BusinessCarouseImageBean implements DontObfuscateInterface {

	private String picurl;
	private String title;
	private String imgtype;// 1+是h5;2+是语种直播类型;3+是动态
	private String link;
	private String liveid;// 语种直播id
	private String activity;// 语种活动ID
	private String typezh;// 活动、帖子、直播的分类
	private JsonObject livejson;

	/**
	 * These values are compared against imgtype; being strings, they must be compared with equals,
	 * not ==.
	 */
	public static final String TYPE_H5 = "1";
	public static final String TYPE_LIVE = "2";
	public static final String TYPE_DYNAMIC = "3";

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgtype() {
		return imgtype;
	}

	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getTypezh() {
		return typezh;
	}

	public void setTypezh(String typezh) {
		this.typezh = typezh;
	}

	public JsonObject getLivejson() {
		return livejson;
	}

	public void setLivejson(JsonObject livejson) {
		this.livejson = livejson;
	}

}
