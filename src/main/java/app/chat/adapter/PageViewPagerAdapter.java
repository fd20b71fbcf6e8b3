package app.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Same as the expression pager, but uses the ViewGroup-based callbacks.
 */
public final class PageViewPagerAdapter extends PagerAdapter {

	private List<View> pageViews;

	/**
	 * 表情适配器
	 */
	public PageViewPagerAdapter(List<View> pageviews) {

		pageViews = pageviews;
	}

	@Override
	public int getCount() {
		
		return pageViews.size();
	}

	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		
		// Each page object is the page view itself, so an identity comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {

		((ViewPager) arg0).addView(pageViews.get(arg1));
		return pageViews.get(arg1);
	}

}
