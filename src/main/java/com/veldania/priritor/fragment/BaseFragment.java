package com.veldania.priritor.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.guide.HttpCallback;
import app.guide.RequestInfo;

/**
 * The fragments' base: a support Fragment that is its own request callback (no-op methods that a
 * fragment overrides), with its context once attached.
 */
public class BaseFragment extends Fragment implements HttpCallback {
	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onHttpStart(RequestInfo requestInfo) {
	}

	@Override
	public void onHttpResponse(RequestInfo requestInfo) {
	}

	@Override
	public void onHttpError(RequestInfo requestInfo) {
	}
}
