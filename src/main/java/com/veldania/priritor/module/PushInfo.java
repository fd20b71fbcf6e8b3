package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * What a push notification asks the main screen to open, passed as its "push_info" extra.
 */
public class PushInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** "im" opens the IM tab. */
	private String jumpType;

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}
}
