package com.veldania.priritor.module.listmodule;

import java.util.List;

/**
 * The carousel row of a feed list (view type 20): the focus rows it turns through.
 */
public class CrouselItemBean extends BaseListData {
	private List<BaseListData> focus;

	public List<BaseListData> getFocus() {
		return focus;
	}

	public void setFocus(List<BaseListData> focus) {
		this.focus = focus;
	}

	/** What a tap on the row as a whole opens: its first focus row (a page's own tap opens that page's). */
	@Override
	public BaseInvoke getInvoke() {
		return focus == null || focus.isEmpty() ? super.getInvoke() : focus.get(0).getInvoke();
	}
}
