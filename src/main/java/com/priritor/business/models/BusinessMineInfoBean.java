package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member card as ShangmaiApi/userInfo gives it: the person, the company and the organisations
 * joined. Org also stands for a company search result.
 */
public class BusinessMineInfoBean implements DontObfuscateInterface, Serializable {
	private static final long serialVersionUID = 1L;

	private Person person;
	private Company company;
	private ArrayList<Org> org;

	public Person getPerson() {
		return person;
	}

	public Company getCompany() {
		return company;
	}

	public ArrayList<Org> getOrg() {
		return org;
	}

	/** The card's owner; the *Status fields say who may see phone, email and WeChat ("0" public). */
	public static class Person implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private String head_url;
		private String sex;
		private String duty;
		private String city;
		private String trade;
		private String companyId;
		private String companyName;
		private String phone;
		private String phoneStatus;
		private String email;
		private String emailStatus;
		private String wechart;
		private String wechartStatus;
		private String isPay;
		private String memberStartTime;
		private String memberEndTime;

		public String getName() {
			return name;
		}

		public String getHead_url() {
			return head_url;
		}

		public String getSex() {
			return sex;
		}

		public String getDuty() {
			return duty;
		}

		public String getCity() {
			return city;
		}

		public String getTrade() {
			return trade;
		}

		public String getCompanyId() {
			return companyId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getPhone() {
			return phone;
		}

		public String getPhoneStatus() {
			return phoneStatus;
		}

		public String getEmail() {
			return email;
		}

		public String getEmailStatus() {
			return emailStatus;
		}

		public String getWechart() {
			return wechart;
		}

		public String getWechartStatus() {
			return wechartStatus;
		}

		public String getIsPay() {
			return isPay;
		}

		public String getMemberStartTime() {
			return memberStartTime;
		}

		public String getMemberEndTime() {
			return memberEndTime;
		}
	}

	/** The person's company card. */
	public static class Company implements Serializable {
		private static final long serialVersionUID = 1L;

		private String title;
		private String logo;
		private String slogan;
		private String introduce;
		private String index_url;

		public String getTitle() {
			return title;
		}

		public String getLogo() {
			return logo;
		}

		public String getSlogan() {
			return slogan;
		}

		public String getIntroduce() {
			return introduce;
		}

		public String getIndex_url() {
			return index_url;
		}
	}

	/** A joined organisation (org_* fields and member), or a company found by name (id and the company fields). */
	public static class Org extends Company {
		private static final long serialVersionUID = 1L;

		private String org_id;
		private String org_alias;
		private String orgName;
		private String org_logo;
		private String member;
		private String id;

		public String getOrg_id() {
			return org_id;
		}

		public String getOrg_alias() {
			return org_alias;
		}

		public String getOrgName() {
			return orgName;
		}

		public String getOrg_logo() {
			return org_logo;
		}

		public String getMember() {
			return member;
		}

		public String getId() {
			return id;
		}
	}
}
