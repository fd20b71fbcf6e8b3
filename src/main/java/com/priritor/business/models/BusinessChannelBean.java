/*
 * Holds one channel tag entry as strings set and read through plain accessors: a link, name, type,
 * type name, icon and a separator value. Lists of these appear in the home-page response bean and
 * in the group detail bean.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

/**
 * 频道（图频）标签的实体类
 */
public class BusinessChannelBean implements DontObfuscateInterface {
	/**链接*/ 
	private String nav_url;
	/**频道名称*/
	private String nav_name;
	/**频道类型*/
	private String nav_type;
	/**频道类型名称*/
	private String nav_type_name;
	/**频道图标*/
	private String icon;
	/**分割线*/
	private String line_num;
	
	public String getNav_url() {
		return nav_url;
	}
	public void setNav_url(String nav_url) {
		this.nav_url = nav_url;
	}
	public String getNav_name() {
		return nav_name;
	}
	public void setNav_name(String nav_name) {
		this.nav_name = nav_name;
	}
	public String getNav_type() {
		return nav_type;
	}
	public void setNav_type(String nav_type) {
		this.nav_type = nav_type;
	}
	public String getNav_type_name() {
		return nav_type_name;
	}
	public void setNav_type_name(String nav_type_name) {
		this.nav_type_name = nav_type_name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getLine_num() {
		// Returns an empty string instead of null, so callers can compare or display it without a
		// null check.
		return line_num==null?"":line_num;
	}
	public void setLine_num(String line_num) {
		this.line_num = line_num;
	}
}
