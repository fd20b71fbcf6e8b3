package com.veldania.priritor.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.priritor.ui.LoadingHelper;

/**
 * The app's web view: JavaScript on and the app's JavascriptInterface added, so a click in a page
 * reaches the OnJSClickListener. initSettings sets the page settings and a client that hides the
 * LoadingHelper once a page has loaded, or shows its net error when the page failed.
 */
public class CBaseWebView extends WebView {
    protected final JavascriptInterface jsInterface = new JavascriptInterface();
    private LoadingHelper loadingHelper;
    /** The page now loading has failed: its finish leaves the net error showing. */
    private boolean pageFailed;

    public CBaseWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(jsInterface, JavascriptInterface.NAME);
    }

    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingHelper != null && !pageFailed) {
                    loadingHelper.goneLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pageFailed = true;
                if (loadingHelper != null) {
                    loadingHelper.showNetError();
                }
            }
        });
    }

    public void setLoadingHelper(LoadingHelper loadingHelper) {
        this.loadingHelper = loadingHelper;
    }

    public void setOnJSClickListener(JavascriptInterface.OnJSClickListener listener) {
        jsInterface.setOnJSClickListener(listener);
    }
}
