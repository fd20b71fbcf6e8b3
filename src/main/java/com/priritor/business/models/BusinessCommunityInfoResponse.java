/*
 * Wraps a community's details together with its VIP data and the current user's role, which is
 * stored as an int.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

/**
 * 社区详细信息实体
 */
public class BusinessCommunityInfoResponse implements DontObfuscateInterface {
	private BusinessCommunityInfoBean info;// 社区信息
	private BusinessCommunityVipBean isvip;// vip字段
	
	public static final int USER_STATUS_NORMAL=0;//用户-->内部普通员工
	public static final int USER_STATUS_MANAGER=1;//管理员-->内部管理员
	public static final int USER_STATUS_DEPTUY=2;//代理人-->外部vip
	public static final int USER_STATUS_CREATER=3;//创建者
	
	/**
	 * Defaults to 0, the normal-user value, when never set; it is expected to match one of the
	 * USER_STATUS constants, but the setter accepts any int.
	 */
	private int role;// 0：普通 1：管理员	2：vip	3：创建人
	

	public BusinessCommunityInfoBean getInfo() {
		return info;
	}

	public void setInfo(BusinessCommunityInfoBean info) {
		this.info = info;
	}

	public BusinessCommunityVipBean getIsvip() {
		return isvip;
	}

	public void setIsvip(BusinessCommunityVipBean isvip) {
		this.isvip = isvip;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}
}
