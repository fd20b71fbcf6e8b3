package com.zensarix.sdk.im.db.module;

/**
 * A circle (interest group) that IM content can be sent to, as the circle picker lists it.
 */
public class ImToCricle {
	private String interestName;
	private String interestLogo;

	public String getInterestName() {
		return interestName;
	}

	public String getInterestLogo() {
		return interestLogo;
	}
}
