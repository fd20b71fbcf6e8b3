package com.veldania.priritor.db.homepage;

/**
 * A cached row of a home feed channel: its key (category id, category and row id joined by "_"),
 * the channel, the row's id and the JSON the row was read from.
 */
public class HomeItem {
	private final String key;
	private final String categoryId;
	private final String category;
	private final String dataId;
	private final String data;

	public HomeItem(String key, String categoryId, String category, String dataId, String data) {
		this.key = key;
		this.categoryId = categoryId;
		this.category = category;
		this.dataId = dataId;
		this.data = data;
	}

	public String getKey() {
		return key;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategory() {
		return category;
	}

	public String getDataId() {
		return dataId;
	}

	public String getData() {
		return data;
	}
}
