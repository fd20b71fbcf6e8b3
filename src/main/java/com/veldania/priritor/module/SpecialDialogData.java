package com.veldania.priritor.module;

/**
 * A recommended topic offered in the topic dialog.
 */
public class SpecialDialogData {
	private long id;
	private String title;
	private String image;
	private String url;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
