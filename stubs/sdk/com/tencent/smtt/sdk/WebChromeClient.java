// Stand-in for the X5 WebView SDK's WebChromeClient: the system client, handing progress on in X5's form.
package com.tencent.smtt.sdk;

/**
 * Set only on a com.tencent.smtt.sdk.WebView, so the system callbacks' view is always one.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }
}
