package com.veldania.priritor.fragment;

import android.app.Activity;

import com.veldania.priritor.module.NavigationBar;

/**
 * A person page's questions-and-answers tab of one interest type (HostDetailActivity creates it).
 * Plain: it shows nothing.
 */
public class QAFragment extends SRPFragment {
	public QAFragment() {
	}

	public QAFragment(Activity activity, NavigationBar navigationBar, String type) {
		this.type = type;
	}
}
