package com.veldania.priritor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import user.login.LoginHelper;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;

/**
 * The launcher: a tab host whose tabs are the tree's tab fragments. A tab that needs a login sends
 * a logged-out user to the login screen instead of showing it.
 */
public class MainActivity extends BaseActivity implements MyFragmentTabHost.TabHostCallback {
	private MyFragmentTabHost tabHost;
	private final Set<String> loginTabs = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
		addTabs();
	}

	/** The tabs, one line each: addTab(tag, label, icon or 0, fragment class, needs login). */
	private void addTabs() {
	}

	private void addTab(String tag, int labelId, int iconId, Class<?> fragmentClass, boolean needsLogin) {
		View indicator = getLayoutInflater().inflate(R.layout.main_tab_indicator, tabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.main_tab_label)).setText(labelId);
		ImageView icon = (ImageView) indicator.findViewById(R.id.main_tab_icon);
		if (iconId != 0) {
			icon.setImageResource(iconId);
		} else {
			icon.setVisibility(View.GONE);
		}
		if (needsLogin) {
			loginTabs.add(tag);
		}
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
	}

	public void setCurrentTabByIndex(int index) {
		tabHost.setCurrentTab(index);
	}

	public void setCurrentTabByTag(String tag) {
		tabHost.setCurrentTabByTag(tag);
	}

	@Override
	public boolean checkLogin(String tag) {
		if (loginTabs.contains(tag) && !LoginHelper.isLoggedIn()) {
			LoginHelper.startLogin(this, true);
			return true;
		}
		return false;
	}

	@Override
	public void setTabViewBageTips(int tabIndex, int count) {
		if (tabIndex < 0 || tabIndex >= tabHost.getTabWidget().getTabCount()) {
			return;
		}
		TextView badge = (TextView) tabHost.getTabWidget().getChildTabViewAt(tabIndex)
				.findViewById(R.id.main_tab_badge);
		badge.setText(count > 99 ? "99+" : String.valueOf(count));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
