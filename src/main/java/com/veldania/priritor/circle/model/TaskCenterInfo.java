package com.veldania.priritor.circle.model;

/**
 * The task-center guide a sign-in reply may carry in its head: the page to open, the message it
 * is shown under and whether it is forced.
 */
public class TaskCenterInfo {
	private String guide_isforced;
	private String guide_url;
	private String guide_msg;

	public void setGuide_isforced(String guide_isforced) {
		this.guide_isforced = guide_isforced;
	}

	public String getGuide_url() {
		return guide_url;
	}

	public void setGuide_url(String guide_url) {
		this.guide_url = guide_url;
	}

	public String getGuide_msg() {
		return guide_msg;
	}

	public void setGuide_msg(String guide_msg) {
		this.guide_msg = guide_msg;
	}
}
