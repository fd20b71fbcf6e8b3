package com.veldania.priritor.utils;

import android.content.Context;

import com.veldania.priritor.module.listmodule.BaseInvoke;

/**
 * Opens what a tapped list row names (its BaseInvoke): every type this build knows, news pages
 * (10) and Green China policies (120) among them, is a page at the invoke's url, shown with its
 * title. An invoke without a url opens nothing.
 */
public final class InvokeDispatcher {
	private InvokeDispatcher() {
	}

	public static void dispatch(Context context, BaseInvoke invoke) {
		if (invoke == null || invoke.getUrl() == null || invoke.getUrl().isEmpty()) {
			return;
		}
		String title = invoke.getTitle() == null ? "" : invoke.getTitle();
		WebJumpUtils.openWebPage(context, invoke.getUrl(), title, String.valueOf(invoke.getType()));
	}
}
