package com.veldania.priritor.ydypt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.priritor.fragment.BaseFragment;

/**
 * A web page as a tab: loads the URL given by setUrl; links open in the same view.
 */
public class WebSrcViewFragment extends BaseFragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
