/*
 * Adds frame-synchronized posting on API 16 by forwarding postOnAnimation to the View, keeping the
 * other overrides it inherits.
 */
package com.veldania.priritor.ui;

import android.annotation.TargetApi;
import android.view.View;

public final class JellyBeanViewHelper extends HoneycombViewHelper {
	public JellyBeanViewHelper(View v) {
		super(v);
	}

	@TargetApi(16)
	@Override
    public final void postOnAnimation(Runnable r) {
		view.postOnAnimation(r);
	}
}
