package com.veldania.priritor.ydypt.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.veldania.priritor.ui.webview.CBaseWebView;

/**
 * The web view of the grid (person list) pages, laid out in XML.
 */
public class CGridWebView extends CBaseWebView {

    public CGridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
