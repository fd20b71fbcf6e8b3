package com.veldania.priritor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import user.login.LoginHelper;

import com.veldania.priritor.MainApplication;
import com.priritor.business.fragment.BusinessValueTabFragment;
import com.priritor.business.fragment.SnsFragment;
import com.priritor.special.fragment.RaceCarHomePageFragment;
import com.priritor.special.fragment.SuperChainLiveTabFragment;
import com.veldania.priritor.GreenChina.GCTabFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.HeadlineFragment;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.module.PushInfo;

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
		MainApplication.getInstance().setRunning(true);
		showTabOf(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showTabOf(intent);
	}

	@Override
	protected void onDestroy() {
		MainApplication.getInstance().setRunning(false);
		super.onDestroy();
	}

	/** Opens the tab an intent names: "main_tab" (indexes), or the IM tab for a push of jump type "im". */
	private void showTabOf(Intent intent) {
		int[] tabs = intent.getIntArrayExtra("main_tab");
		PushInfo push = (PushInfo) intent.getSerializableExtra("push_info");
		if (tabs != null && tabs.length > 0) {
			setCurrentTabByIndex(tabs[0]);
		} else if (push != null && "im".equals(push.getJumpType())) {
			setCurrentTabByIndex(MainApplication.IM_INDEX);
		}
	}

	/** The tabs, one line each: addTab(tag, label, icon or 0, fragment class, needs login). */
	private void addTabs() {
		Bundle news = new Bundle();
		news.putBoolean("showBack", false);
		news.putBoolean("needLoad", true);
		addTab("news", R.string.main_tab_news, 0, HeadlineFragment.class, false, news);
		addTab("business", R.string.main_tab_business, 0, BusinessValueTabFragment.class, false);
		addTab("groups", R.string.main_tab_groups, 0, SnsFragment.class, false);
		addTab("live", R.string.main_tab_live, 0, SuperChainLiveTabFragment.class, false);
		addTab("racing", R.string.main_tab_racing, 0, RaceCarHomePageFragment.class, false);
		addTab("map", R.string.main_tab_map, 0, GCTabFragment.class, false);
	}

	private void addTab(String tag, int labelId, int iconId, Class<?> fragmentClass, boolean needsLogin) {
		addTab(tag, labelId, iconId, fragmentClass, needsLogin, null);
	}

	/** As above, with the fragment's arguments. */
	private void addTab(String tag, int labelId, int iconId, Class<?> fragmentClass, boolean needsLogin, Bundle args) {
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
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, args);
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
