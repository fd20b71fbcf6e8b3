/*
 * Shows three tabs over a ViewPager, each page a FirstFragment loaded with the same web path and
 * status 1, 2 or 3. Tapping a RadioButton tab moves the pager to that index, and the page-change
 * callbacks are empty. initView also stores a third of the screen width in mWidth and reads the
 * indicator line's layout params.
 */
package com.veldania.priritor.huiai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCrowdFundingActivity extends RightSwipeActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private RadioButton tabOne, tabTwo, tabThree;
	private View lineView;
	private ViewGroup.LayoutParams lp;
	private DisplayMetrics dm;
	/** tab移动宽度 **/
	private int mWidth;
	private Button[] tabButtons;
	private ArrayList<Fragment> fragments;
	float lastOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_huiai_crowdfunding);
		initView();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab order matches the fragments list built in initView: tab1 is status 1 at index 0.
		case R.id.tab1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab3:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		viewPager.addOnPageChangeListener(this);
		tabOne = (RadioButton) findViewById(R.id.tab1);
		tabTwo = (RadioButton) findViewById(R.id.tab2);
		tabThree = (RadioButton) findViewById(R.id.tab3);
		lineView = findViewById(R.id.imformation_viewpager_line);
		lp = lineView.getLayoutParams();
		// dm is created once and filled from the default display; mWidth is a third of its width,
		// so 1080 pixels gives 360.
		if (dm == null) {
			dm = new DisplayMetrics();
		}
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels / 3;
		// tab1 starts checked to match the pager's first page.
		tabOne.setChecked(true);
		tabButtons = new Button[] { tabOne, tabTwo, tabThree };
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		// Each fragment gets the same page with a different status query, and its position in the
		// list is its tab index.
		fragments.add(FirstFragment.newInstance(UrlConfig.getHuiaiHost()
				+ "webHtml/wdDonate?status=1"));
		fragments.add(FirstFragment.newInstance(UrlConfig.getHuiaiHost()
				+ "webHtml/wdDonate?status=2"));
		fragments.add(FirstFragment.newInstance(UrlConfig.getHuiaiHost()
				+ "webHtml/wdDonate?status=3"));
		MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(myAdapter);
	}

	@Override
	public void onBackPressClick(View v) {
		// The soft keyboard is hidden before the default back handling runs.
		KeyboardHelper helper = new KeyboardHelper(this);
		helper.hide();
		super.onBackPressClick(v);
	}

	/**
	 * Serves the prebuilt fragments by position; the count is the list size, three here.
	 */
	final class MyAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public MyAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {

			return this.fragments.get(position);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}
	}

}
