package com.veldania.priritor.fragment;

import android.app.Activity;

import com.veldania.priritor.module.NavigationBar;

/**
 * A person page's generic tab for one navigation entry, of an interest type when given
 * (HostDetailActivity creates it). Plain: it shows nothing.
 */
public class CommonFragment extends SRPFragment {
	public CommonFragment() {
	}

	public CommonFragment(Activity activity, NavigationBar navigationBar) {
	}

	public CommonFragment(Activity activity, NavigationBar navigationBar, String type) {
		this.type = type;
	}
}
