/*
 * Carries the community home-page response: carousel images, channel tags and the post-list bean.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.util.ArrayList;

/**
 * 社区首页帖子接口的返回实体
 */
public class BusinessValueListBean implements DontObfuscateInterface {
	private ArrayList<BusinessCarouseImageBean> img;// 轮番图
	private ArrayList<BusinessChannelBean> nav; // 频道标签列表
	private BusinessDynamicListBean dynamic; // 帖子列表

	public ArrayList<BusinessCarouseImageBean> getImg() {
		return img==null?new ArrayList<BusinessCarouseImageBean>():img;
	}

	public void setImg(ArrayList<BusinessCarouseImageBean> img) {
		this.img = img;
	}

	public ArrayList<BusinessChannelBean> getNav() {
		return nav==null?new ArrayList<BusinessChannelBean>():nav;
	}

	public void setNav(ArrayList<BusinessChannelBean> nav) {
		this.nav = nav;
	}

	/**
	 * Unlike the two list getters, which return a fresh empty list for null, this one returns null
	 * when the post data is absent, so callers must check it.
	 */
	public BusinessDynamicListBean getDynamic() {
		return dynamic;
	}

	public void setDynamic(BusinessDynamicListBean dynamic) {
		this.dynamic = dynamic;
	}
}
