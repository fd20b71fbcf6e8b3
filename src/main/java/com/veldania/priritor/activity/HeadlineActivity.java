/*
 * Shows the headline fragment declared in the layout, passing it the launching intent's "title"
 * extra and turning off its tab mode before asking it to refresh; leaving the screen finishes it
 * with a right-side slide animation.
 */
package com.veldania.priritor.activity;

import android.os.Bundle;
import android.view.View;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.HeadlineFragment;
import com.veldania.priritor.fragment.MyFragmentTabHost;

/**
 * @brief  头条新闻
 */
public class HeadlineActivity extends BaseActivity implements MyFragmentTabHost.TabHostCallback {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_headline_activity);
		// getStringExtra gives null when the intent carries no "title" extra, and that null is
		// passed on to the fragment unchanged.
		String keyWord = getIntent().getStringExtra("title");
		// The cast and the calls below require the layout to declare a HeadlineFragment under this
		// id.
		HeadlineFragment newsFragment = (HeadlineFragment) getSupportFragmentManager().findFragmentById(R.id.headline_fragment);
		newsFragment.setTitle(keyWord);
		newsFragment.setTabMode(false);
		// The fragment of the layout has no arguments, so it starts no load by itself.
		newsFragment.refreshIfStale(false);
	}

	/**
	 * This screen hosts one fragment, so it does not use the tab callbacks.
	 */
	@Override
	public boolean checkLogin(String str) {
		return false;
	}

	public void setCurrentTabByTag(String tabTag) {
	}

	@Override
	public void setTabViewBageTips(int PacketCount, int tabIndex) {
	}

	public void setCurrentTabByIndex(int index) {
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	public void onBackPressClick(View pView) {
		onBackPressed();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
