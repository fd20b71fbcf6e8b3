package com.veldania.priritor.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.os.Bundle;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host of the main screens. Before it shows another tab it asks its host
 * (a TabHostCallback) whether that tab needs a login first; a tap on the tab already shown asks
 * that tab's fragment, when it is a BaseTabFragment, to refresh.
 */
public class MyFragmentTabHost extends FragmentTabHost {

	/** What a screen that holds tab fragments answers to its tab host and its tabs. */
	public interface TabHostCallback {
		/** True when the tab with this tag needs the user to log in before it is shown. */
		boolean checkLogin(String tag);

		/** Shows count (none when 0) as the badge of the tab at tabIndex. */
		void setTabViewBageTips(int tabIndex, int count);
	}

	private final List<String> tags = new ArrayList<String>();
	private FragmentManager fragmentManager;
	private TabHostCallback callback;

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** As FragmentTabHost's; a context that is a TabHostCallback becomes the callback. */
	@Override
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup(context, manager, containerId);
		fragmentManager = manager;
		if (context instanceof TabHostCallback) {
			callback = (TabHostCallback) context;
		}
	}

	public void setTabHostCallback(TabHostCallback callback) {
		this.callback = callback;
	}

	@Override
	public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		tags.add(tabSpec.getTag());
		super.addTab(tabSpec, fragmentClass, args);
	}

	@Override
	public void setCurrentTabByTag(String tag) {
		int index = tags.indexOf(tag);
		if (index >= 0) {
			setCurrentTab(index);
		} else {
			super.setCurrentTabByTag(tag);
		}
	}

	@Override
	public void setCurrentTab(int index) {
		int current = getCurrentTab();
		if (current >= 0 && index == current) {
			Fragment fragment = fragmentManager == null ? null
					: fragmentManager.findFragmentByTag(getCurrentTabTag());
			if (fragment instanceof BaseTabFragment) {
				((BaseTabFragment) fragment).refreshTab();
			}
			return;
		}
		if (current >= 0 && callback != null && index >= 0 && index < tags.size()
				&& callback.checkLogin(tags.get(index))) {
			return;
		}
		super.setCurrentTab(index);
	}
}
