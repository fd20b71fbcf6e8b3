package com.veldania.priritor.im.module;

/**
 * One expression of a downloaded expression pack (its expression_config.txt): the names of its
 * thumbnail and its send file in the pack's folder, and its shown name.
 */
public class ExpressionBean {
	private String eThumbnailUrl;
	private String eSendUrl;
	private String eRealName;

	public String geteThumbnailUrl() {
		return eThumbnailUrl;
	}

	public String geteSendUrl() {
		return eSendUrl;
	}

	public String geteRealName() {
		return eRealName;
	}
}
