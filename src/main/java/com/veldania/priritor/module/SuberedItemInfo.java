package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * An item of the subscription list: title, image and description, its type ("1" is a private
 * item) and its status ("0" subscribed, "1" not).
 */
public class SuberedItemInfo implements Serializable {
	private String title;
	private String image;
	private String desc;
	private String type;
	private String status;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getDesc() {
		return desc;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
