package com.veldania.priritor.im.module;

import java.io.Serializable;

/**
 * A web page of a community shared into an IM chat; the chat message carries its title and link.
 */
public class ImShareNews implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String url;

	/** The community's name and alias, the page's title, link and image, the app's name and a keyword. */
	public ImShareNews(String source, String sourceId, String title, String url, String imageUrl, String appName,
			String keyword) {
		this.title = title;
		this.url = url;
	}

	/** The chat message that shares it: its title and link. */
	public String getShareText() {
		return title + "\n" + url;
	}
}
