package com.veldania.priritor.circle.model;

import java.io.Serializable;

/**
 * What a person page is opened with (the "param" extra): whose page it is, the name to show and
 * where it was opened from.
 */
public class PersonPageParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private long viewerUid;
	private String showName;
	private int from;

	public long getViewerUid() {
		return viewerUid;
	}

	public void setViewerUid(long viewerUid) {
		this.viewerUid = viewerUid;
	}

	public String getShowName() {
		return showName;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}
}
