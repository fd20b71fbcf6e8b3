package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * The signed-in user, as the login replies give it and AccountManager keeps it.
 */
public class User implements Serializable {
	private long userId;
	private String userName;
	private String name;
	private String email;
	private String image;
	private String bigImage;
	private String token;
	private String userType;
	private String sex;
	private String refreshToken;
	private String openid;
	private String inviterType;
	private ActivityDrink activityDrink;

	public long userId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String userName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String name() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String email() {
		return email;
	}

	public String image() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public String token() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String userType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSex() {
		return sex;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getOpenid() {
		return openid;
	}

	public String getInviterType() {
		return inviterType;
	}

	public ActivityDrink getActivityDrink() {
		return activityDrink;
	}
}
