package com.quavatro.ingkee.sdk.plugin.entity;

/**
 * The app's user as the plugin SDK signs them in: id, nickname, sex and portrait url.
 */
public class UserInfo {
	public String uId;
	public String nickname;
	public String sex;
	public String portrait;
}
