package com.veldania.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;

/**
 * The signed-in user and its token, kept in SharedPreferences across starts. Login status "1"
 * means a user is signed in.
 */
public final class AccountManager {
	private static AccountManager instance;

	private final SharedPreferences preferences;
	private final Gson gson = new Gson();
	private User user;

	private AccountManager() {
		preferences = MainApplication.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
		String saved = preferences.getString("user", null);
		user = saved == null ? null : gson.fromJson(saved, User.class);
	}

	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	public synchronized void saveUser(User user) {
		this.user = user;
		preferences.edit().putString("user", user == null ? null : gson.toJson(user)).apply();
	}

	public synchronized User getUser() {
		return user;
	}

	public User getCurrentUser() {
		return getUser();
	}

	public String getLoginStatus() {
		return getUser() != null ? "1" : "0";
	}

	/** The user's numeric id as a string, "0" when nobody is signed in. */
	public String getUserId() {
		User current = getUser();
		return current != null ? String.valueOf(current.userId()) : "0";
	}

	public String getToken() {
		User current = getUser();
		return current != null && current.token() != null ? current.token() : "";
	}

	public String getLoginToken() {
		return getToken();
	}

	public String getUserName() {
		User current = getUser();
		return current != null ? current.userName() : null;
	}

	public String getName() {
		User current = getUser();
		return current != null ? current.name() : null;
	}

	public String getNickname() {
		return getName();
	}

	public String getImage() {
		User current = getUser();
		return current != null ? current.image() : null;
	}

	public String getUserImage() {
		return getImage();
	}

	/** "0" for a guest. */
	public String getUserType() {
		User current = getUser();
		return current != null && current.userType() != null ? current.userType() : "0";
	}
}
