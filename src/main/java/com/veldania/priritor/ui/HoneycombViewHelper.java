/*
 * Overrides the default view helper with direct View calls for hardware-acceleration status and
 * setScrollX, which need API 11 and 14.
 */
package com.veldania.priritor.ui;

import android.annotation.TargetApi;
import android.view.View;

public class HoneycombViewHelper extends ViewHelper.DefaultViewHelper {
	public HoneycombViewHelper(View v) {
		super(v);
	}

	@TargetApi(11)
	@Override
	public final boolean isHardwareAccelerated() {
		return view.isHardwareAccelerated();
	}

	@TargetApi(14)
	@Override
    public final void setScrollX(int x) {
		view.setScrollX(x);
	}
}
