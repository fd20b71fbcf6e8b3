/*
 * Shows a caller-supplied list of prebuilt CommGridView pages in a ViewPager. instantiateItem
 * attaches the page view itself and returns it as the page key, which is why isViewFromObject
 * compares by identity. Because getItemPosition returns POSITION_NONE, a notifyDataSetChanged
 * after setPages rebuilds every page.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.activeshow.view.CommGridView;

import java.util.List;

public final class CommGridPagerAdapter extends PagerAdapter {
    private List<CommGridView> pages;

    public CommGridPagerAdapter(Context context, List<CommGridView> array) {
        this.pages = array;
    }

    public void setPages(List<CommGridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        CommGridView gridview = pages.get(position);
        // The same view object is attached each time, so it must have no parent here; destroyItem
        // detaches it before the pager asks for it again.
        container.addView(gridview);
        return gridview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
