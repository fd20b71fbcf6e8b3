package com.veldania.priritor.im.module;

import java.io.Serializable;

/**
 * A video shared into an IM chat; the chat message carries its title and text.
 */
public class ImShareTordatixVideoDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String content;

	/** The app's name, the video's title, text and image, and its id. */
	public ImShareTordatixVideoDetail(String appName, String title, String content, String imageUrl, String videoId) {
		this.title = title;
		this.content = content;
	}

	/** The chat message that shares it: its title and text. */
	public String getShareText() {
		return title + "\n" + content;
	}
}
