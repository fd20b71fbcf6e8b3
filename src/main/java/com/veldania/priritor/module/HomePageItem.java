package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * An entry of a home page menu list: its category (empty for a group divider), title and icon.
 */
public class HomePageItem implements Serializable {
	private String category;
	private String title;
	private String image;

	public String category() {
		return category;
	}

	public String title() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
