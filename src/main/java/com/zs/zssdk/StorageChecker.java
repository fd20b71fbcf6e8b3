package com.zs.zssdk;

import android.content.Context;

/**
 * Removes the records an upload has delivered. Each upload carries at most ten rows of a table
 * (see StatsStore), so each cleanup trims that batch from the tables the upload read.
 */
public class StorageChecker {
	private final StatsStore store = new StatsStore();

	public StorageChecker(Context context) {
	}

	/** After an upload of all four tables. */
	public void trimAll() {
		store.trimPhones();
		store.trimBase();
		store.trimEvents();
		store.trimPages();
	}

	/** After an upload of phone records. */
	public void trimPhones() {
		store.trimPhones();
	}

	/** After an upload of base records. */
	public void trimBase() {
		store.trimBase();
	}

	/** After an upload of event records. */
	public void trimEvents() {
		store.trimEvents();
	}

	/** After an upload of page records. */
	public void trimPages() {
		store.trimPages();
	}
}
