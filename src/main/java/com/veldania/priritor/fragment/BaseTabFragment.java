package com.veldania.priritor.fragment;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.ui.LoadingHelper;

/**
 * A fragment that can be a tab of a MyFragmentTabHost. A tap on the tab already shown calls
 * refreshTab(), which by default refreshes (refresh() loads the data again through loadData()).
 */
public class BaseTabFragment extends BaseFragment {
	protected Activity mActivity;
	protected LoadingHelper loadingHelper;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** False when the fragment fills a screen of its own instead of being a tab. */
	protected boolean tabMode = true;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	public void setTabMode(boolean tabMode) {
		this.tabMode = tabMode;
	}

	/** Its tab was tapped while shown. */
	public void refreshTab() {
		refresh();
	}

	public void refresh() {
		loadData();
	}

	public void loadData() {
	}
}
