/*
 * Holds a group detail result: channel tags, the group's organization info and a string flag for
 * organization groups. Both the outer class and the nested GroupInfo extend ResponseObject, so
 * each inherits whatever response fields that base declares. No getter here substitutes defaults,
 * so any field may return null, except the int id in GroupInfo, which is 0 when unset.
 */
package com.priritor.business.models;

import com.veldania.priritor.module.ResponseObject;

import java.util.ArrayList;

public class SNSGroupDetailBean extends ResponseObject {
	private ArrayList<BusinessChannelBean> navlist; // 频道标签
	private GroupInfo groupinfo;// 群组组织信息
	/**
	 * Kept as a raw string; nothing here turns it into a boolean, unlike the authentication flag
	 * in the community info bean.
	 */
	private String isOrgImgroup;//是否是机构群

	public String getIsOrgImgroup() {
		return isOrgImgroup;
	}

	public void setIsOrgImgroup(String isOrgImgroup) {
		this.isOrgImgroup = isOrgImgroup;
	}

	public GroupInfo getGroupinfo() {
		return groupinfo;
	}

	public void setGroupinfo(GroupInfo groupinfo) {
		this.groupinfo = groupinfo;
	}

	/**
	 * Returns the stored list itself, possibly null, unlike the home-page bean whose list getters
	 * substitute an empty list.
	 */
	public ArrayList<BusinessChannelBean> getNavlist() {
		return navlist;
	}

	public void setNavlist(ArrayList<BusinessChannelBean> navlist) {
		this.navlist = navlist;
	}

	public static class GroupInfo extends ResponseObject {
		/**
		 * Numeric, so an absent value reads as 0 rather than null.
		 */
		private int id;
		private String name;
		private String open_invite;
		private String im_id;
		private String open_check;
		private String entry_condtion;
		private String org_alias;
		private String create_time;
		private String update_time;
		private String org_name;
		private String admin_username;
		/**
		 * Role is a string here while the community response keeps it as an int, so the two cannot
		 * be compared directly.
		 */
		private String role;
		
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOpen_invite() {
			return open_invite;
		}

		public void setOpen_invite(String open_invite) {
			this.open_invite = open_invite;
		}

		public String getIm_id() {
			return im_id;
		}

		public void setIm_id(String im_id) {
			this.im_id = im_id;
		}

		public String getOpen_check() {
			return open_check;
		}

		public void setOpen_check(String open_check) {
			this.open_check = open_check;
		}

		public String getEntry_condtion() {
			return entry_condtion;
		}

		public void setEntry_condtion(String entry_condtion) {
			this.entry_condtion = entry_condtion;
		}

		public String getOrg_alias() {
			return org_alias;
		}

		public void setOrg_alias(String org_alias) {
			this.org_alias = org_alias;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getUpdate_time() {
			return update_time;
		}

		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}

		public String getOrg_name() {
			return org_name;
		}

		public void setOrg_name(String org_name) {
			this.org_name = org_name;
		}

		public String getAdmin_username() {
			return admin_username;
		}

		public void setAdmin_username(String admin_username) {
			this.admin_username = admin_username;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}
	}
}
