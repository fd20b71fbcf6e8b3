/*
 * Groups a post list with two publish-time strings; all three getters replace null with an empty
 * value.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.util.ArrayList;

public class BusinessDynamicListBean implements DontObfuscateInterface {
	private String livetime; // 发布语种直播时间
	private String activitytime; // 发布语种活动的时间
	private ArrayList<BusinessDynamicItemBean> dynamic; // 帖子列表

	public String getLivetime() {
		return livetime==null?"":livetime;
	}

	public void setLivetime(String livetime) {
		this.livetime = livetime;
	}

	public String getActivitytime() {
		return activitytime==null?"":activitytime;
	}

	public void setActivitytime(String activitytime) {
		this.activitytime = activitytime;
	}

	public ArrayList<BusinessDynamicItemBean> getDynamic() {
		// When the list is null, a new empty list is returned on each call, so items added to that
		// result are not stored in this bean.
		return dynamic==null?new ArrayList<BusinessDynamicItemBean>():dynamic;
	}

	public void setDynamic(ArrayList<BusinessDynamicItemBean> dynamic) {
		this.dynamic = dynamic;
	}

}
