package com.veldania.priritor.fragment;

import android.app.Activity;

import com.veldania.priritor.module.NavigationBar;

/**
 * A person page's tab for one navigation entry (HostDetailActivity creates it). Plain: it shows
 * nothing.
 */
public class KunlunJueFragment extends SRPFragment {
	public KunlunJueFragment() {
	}

	public KunlunJueFragment(Activity activity, NavigationBar navigationBar) {
	}
}
