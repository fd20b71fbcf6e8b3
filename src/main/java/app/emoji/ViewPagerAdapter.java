/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at a position
 * to the pager and returns it as the page key. isViewFromObject matches by identity, and
 * destroyItem removes the same view. getCount follows the list's size.
 */
package app.emoji;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 描述：表情页面Adapter
 */
public final class ViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    public ViewPagerAdapter(final List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public final int getCount() {
        return pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(final View arg0, final Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final int getItemPosition(final Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(final View view, final int position, final Object object) {
        ((ViewPager) view).removeView(pageViews.get(position));
    }

    @Override
    public final Object instantiateItem(final View view, final int position) {
        ((ViewPager) view).addView(pageViews.get(position));
        // Returning the view itself is what lets isViewFromObject compare by reference.
        return pageViews.get(position);
    }
}
