package app.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Supplies a fixed list of prebuilt page views to a ViewPager through the ViewGroup-based
 * callbacks. Each page is added to the container on instantiate and removed on destroy. The page
 * view itself serves as the key object, which isViewFromObject compares by identity.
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
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		
		// The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
		// that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

}
