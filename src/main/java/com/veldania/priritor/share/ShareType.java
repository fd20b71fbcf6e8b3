package com.veldania.priritor.share;

/**
 * One channel of a share menu: the id its dialog hands to the screen's loadData, its name and its
 * icon.
 */
public final class ShareType {
	final int id;
	final int nameRes;
	final int iconRes;

	ShareType(int id, int nameRes, int iconRes) {
		this.id = id;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
	}
}
