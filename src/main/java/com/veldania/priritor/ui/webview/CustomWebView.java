package com.veldania.priritor.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A CBaseWebView laid out in XML whose page also reports its images (ImagesListener).
 */
public class CustomWebView extends CBaseWebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagesListener(JavascriptInterface.ImagesListener listener) {
        jsInterface.setImagesListener(listener);
    }
}
