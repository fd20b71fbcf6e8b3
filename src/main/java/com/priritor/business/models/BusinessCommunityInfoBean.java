/*
 * Holds a community's profile as strings: admin user name, id, name, logo, authentication flag and
 * label, alias, background image and slogan. The getters for alias, background and slogan turn
 * null into an empty string, while the others may return null. The authentication flag is stored
 * as a string but exposed as a boolean.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

/**
 * 社区详细信息实体
 */
public class BusinessCommunityInfoBean implements DontObfuscateInterface {
	private String admin_username;// 用户名
	private String id;// 机构观点id

	private String organization;// 社区名称
	private String logo_url;// 社区logo
	private String is_auth;// 是否认证
	private String authzh;// 认证中文
	private String org_alias;// 自定义社区名称
	private String bg_url;// 社区背景图片
	private String slogan;// 社区宣言

	public String getAdmin_username() {
		return admin_username;
	}

	public void setAdmin_username(String admin_username) {
		this.admin_username = admin_username;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	/**
	 * Only the exact string "1" counts as authenticated; null, "0", "true" or any other value
	 * gives false.
	 */
	public boolean getIs_auth() {
		return "1".equals(is_auth);
	}

	public void setIs_auth(String is_auth) {
		this.is_auth = is_auth;
	}

	public String getAuthzh() {
		return authzh;
	}

	public void setAuthzh(String authzh) {
		this.authzh = authzh;
	}

	/**
	 * Null becomes an empty string here, so an absent background can be detected only by checking
	 * isEmpty.
	 */
	public String getBg_url() {
		return bg_url==null?"":bg_url;
	}

	public void setBg_url(String bg_url) {
		this.bg_url = bg_url;
	}

	public String getOrg_alias() {
		return org_alias==null?"":org_alias;
	}

	public void setOrg_alias(String org_alias) {
		this.org_alias = org_alias;
	}

	public String getSlogan() {
		return slogan==null?"":slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
}
