package com.veldania.priritor.bases;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;

import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.OrderCacheUtil;

/**
 * The screens' base: a support FragmentActivity that is its own request callback. The callback
 * methods do nothing here; a screen overrides the ones it needs and calls super.
 */
public class BaseActivity extends FragmentActivity implements HttpCallback {
	protected Context context = this;
	protected Context mContext = this;
	protected Activity activity = this;
	protected HttpClient httpClient = HttpClient.getInstance();
	/** Set by the screens that show a loading view. */
	protected LoadingHelper loadingHelper;
	protected LoadingHelper progressHelper;
	protected OrderCacheUtil orderCacheUtil;

	@Override
	public void onHttpStart(RequestInfo requestInfo) {
	}

	@Override
	public void onHttpResponse(RequestInfo requestInfo) {
	}

	@Override
	public void onHttpError(RequestInfo requestInfo) {
	}

	/** The title bar's back button (android:onClick="onBackPressClick" in the layouts). */
	public void onBackPressClick(View view) {
		finish();
	}
}
