package com.veldania.priritor.im.util;

/**
 * The group details screen as GroupDetailPresenter drives it.
 */
public interface GroupDetailView {
	/**
	 * Whether the group belongs to a community (1) or not (0), with its join settings, the
	 * community and the user's role in the group.
	 */
	void isBindSns(int isBind, String openInvite, String openCheck, String entryCondition, String orgAlias,
			String orgName, String role);
}
