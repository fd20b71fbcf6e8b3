package com.veldania.priritor.depushuyuan.modules;

import java.io.Serializable;

/**
 * What a paid video costs: its price, the member price, its duration, its cover image and whether
 * the user is a VIP member.
 */
public class VideoDetailPayInfo implements Serializable {
	private String price;
	private String member_price;
	private String duration;
	private String imageUrl;
	private boolean isVIP;

	public String getPrice() {
		return price;
	}

	public String getMember_price() {
		return member_price;
	}

	public String getDuration() {
		return duration;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isVIP() {
		return isVIP;
	}
}
