package com.veldania.priritor.module.listmodule;

import java.util.List;

/**
 * A news row: title, images and the footer that shows its source and time.
 */
public class DefaultItemBean extends BaseListData {
	private String title;
	private List<String> image;
	private FootItemBean footView;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}

	public FootItemBean getFootView() {
		return footView;
	}

	public void setFootView(FootItemBean footView) {
		this.footView = footView;
	}
}
