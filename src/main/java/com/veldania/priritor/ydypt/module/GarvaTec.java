package com.veldania.priritor.ydypt.module;

import java.io.Serializable;

/**
 * A row of the wallet list: its charge text, empty for a divider row.
 */
public class GarvaTec implements Serializable {
	private String charge;

	public String getCharge() {
		return charge;
	}
}
