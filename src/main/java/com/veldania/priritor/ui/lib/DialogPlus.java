package com.veldania.priritor.ui.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.priritor.module.JSClick;

/**
 * A dialog from the bottom of the screen, half or all of its height, showing the page a web click
 * names.
 */
public class DialogPlus extends Dialog {

    public enum ScreenType {
        HALF, FULL
    }

    public DialogPlus(Context context, ScreenType type, JSClick click) {
        super(context);
        WebView page = new WebView(context);
        page.setWebViewClient(new WebViewClient());
        if (click != null && click.url() != null) {
            page.loadUrl(click.url());
        }
        setContentView(page);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            int height = context.getResources().getDisplayMetrics().heightPixels;
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, type == ScreenType.HALF ? height / 2 : height);
        }
    }
}
