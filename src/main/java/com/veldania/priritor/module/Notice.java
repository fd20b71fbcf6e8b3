package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * A pushed notice of the message history: title, content, sender's nick and the time it came.
 */
public class Notice implements Serializable {
	private String title;
	private String content;
	private String nick;
	private String date;

	public String title() {
		return title;
	}

	public String content() {
		return content;
	}

	public String nick() {
		return nick;
	}

	public String date() {
		return date;
	}
}
