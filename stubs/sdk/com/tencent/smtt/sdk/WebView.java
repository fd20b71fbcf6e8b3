// Stand-in for the X5 WebView SDK's WebView: the system android.webkit.WebView under X5's name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Takes X5's WebViewClient and WebChromeClient (system clients) and gives the system WebSettings.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
