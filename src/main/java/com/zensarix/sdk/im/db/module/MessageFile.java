package com.zensarix.sdk.im.db.module;

/**
 * A file sent in a chat, as the file list shows it.
 */
public class MessageFile {
	private long id;
	private String name;
	/** Bytes. */
	private long size;
	private long updateTime;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
