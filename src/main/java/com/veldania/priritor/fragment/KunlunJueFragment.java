package com.veldania.priritor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.priritor.module.NavigationBar;

/**
 * A person page's web tab (HostDetailActivity creates it): the web page of its navigation entry.
 */
public class KunlunJueFragment extends SRPFragment {
	private String url;

	public KunlunJueFragment() {
	}

	public KunlunJueFragment(Activity activity, NavigationBar navigationBar) {
		url = navigationBar.url();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView page = new WebView(getActivity());
		page.setWebViewClient(new WebViewClient());
		if (url != null) {
			page.loadUrl(url);
		}
		return page;
	}
}
