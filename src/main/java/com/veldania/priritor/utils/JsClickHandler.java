package com.veldania.priritor.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.SearchResultItem;

/**
 * Opens the screen a click in a web page names: the page at its url, under its title, or the app
 * that takes a non-web link (UrlRouter).
 */
public final class JsClickHandler {
    /** handle's result: a screen was opened. */
    public static final int OPENED = 1;
    /** handle's result: the click named nothing to open. */
    public static final int NOTHING = 0;

    private JsClickHandler() {
    }

    /**
     * searchItem is the search result the click came from, when any; the click itself names what
     * to open.
     */
    public static int handle(Activity activity, JSClick jsClick, SearchResultItem searchItem) {
        String url = jsClick.url();
        if (TextUtils.isEmpty(url)) {
            return NOTHING;
        }
        if (!UrlRouter.handleUrl(activity, url)) {
            WebJumpUtils.openWebPage(activity, url, jsClick.title(), "interactWeb");
        }
        return OPENED;
    }
}
