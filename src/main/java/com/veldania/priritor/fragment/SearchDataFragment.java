/*
 * Holds the search result pages in a ViewPager under a tab strip. setPageType decides which pages
 * exist (in-app, web, or both); the owner then copies channel and sort values onto them, and
 * search sets the keyword on every page but loads only the current one. Other pages load when
 * selected, through a listener installed in onStart. A pageType of 0 means it was never set, and
 * onStart then falls back to the in-app page alone with the tabs hidden.
 */
package com.veldania.priritor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SearchDataFragment extends BaseFragment {

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    private SearchPagerAdapter pagerAdapter;

    /**
     * 指定显示的页面 1:仅应用内 2:仅应用外 3:均显示
     */
    private int pageType = 0;

    /**
     * Index 0 is the in-app type and index 1 the web type; page titles in the adapter follow this
     * order.
     */
    public final static int[] pageTypes = new int[]{SearchDataPageFragment.PAGE_TYPE_IN,
            SearchDataPageFragment.PAGE_TYPE_OUT};

    /**
     * Pages in display order, shared by the adapter, the page listeners and search; created by
     * whichever of setPageType or onCreateView runs first.
     */
    private ArrayList<SearchDataPageFragment> pages;

    /**
     * Appends pages without clearing earlier ones, so calling 1 and then 3 leaves three pages; a
     * value outside 1 to 3 adds none. The adapter is notified only once the view exists.
     */
    public final void setPageType(int type) {
        pageType = type;
        if (pages == null)
            pages = new ArrayList<SearchDataPageFragment>();
        SearchDataPageFragment one = null;
        SearchDataPageFragment two = null;
        switch (pageType) {
            case 1:
                one = SearchDataPageFragment.newInstance(pageTypes[0]);
                pages.add(one);
                break;
            case 2:
                two = SearchDataPageFragment.newInstance(pageTypes[1]);
                pages.add(two);
                break;
            case 3:
                one = SearchDataPageFragment.newInstance(pageTypes[0]);
                two = SearchDataPageFragment.newInstance(pageTypes[1]);
                pages.add(one);
                pages.add(two);
                break;
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_data, container, false);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.search_index_indicator);
        tabStrip.setShouldExpand(true);
        // 样式设置区域
        tabStrip.setTextColorResource(R.color.pstrip_text__normal_color);
        tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.pstrip_text__normal_color));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_15));
        tabStrip.setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.space_1));
        tabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.space_15) * 3);
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.space_2));
        tabStrip.setUnderlineColorResource(R.color.bar_line_color);
        // SearchAllFragment calls setPageType before this view exists, so an existing list is
        // kept.
        if (pages == null) {
            pages = new ArrayList<SearchDataPageFragment>();
        }
        viewPager = (ViewPager) view.findViewById(R.id.search_index_viewpager);
        // The pages are nested fragments, so the adapter uses the child fragment manager.
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 预防没有调用setPageType造成的pageType不初始化默认显示应用内(非默认显示时会隐藏tab头 = 隐藏页面间切换)
        if (pageType == 0) {
            setPageType(1);
        }
        // 只显示一个页面时隐藏顶部标签
        if (pageType != 3) {
            tabStrip.setVisibility(View.GONE);
        }
        if (pageType != 3) {
            // With a single page the listener is added to the pager itself.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Loads the selected page with the keyword the last search set on it.
                    pages.get(position).loadData();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With both pages the listener is assigned to the tab strip's pageChangeListener field
            // instead of being added to the pager.
            tabStrip.pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    pages.get(position).loadData();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }
    }

    public final void search(final String keyword) {
        // Cancels every page first, then sets the keyword on all, so an unselected page uses it
        // when later selected; only the current page loads now.
        for (SearchDataPageFragment page : pages) {
            page.cancelLoading();
        }
        for (SearchDataPageFragment page : pages) {
            page.setKeyword(keyword);
        }
        pages.get(viewPager.getCurrentItem()).loadData();
    }

    /**
     * Reaches only pages already in the list, so it must follow setPageType.
     */
    public final void setChannelList(String channel){
        for (SearchDataPageFragment page : pages) {
            page.setChannelList(channel);
        }
    }
    public final void setSortType(String sortType){
        for (SearchDataPageFragment page : pages) {
            page.setSortType(sortType);
        }
    }

    public final class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled "应用内" and any other "全网"; with pageType 2 the single web page
            // sits at position 0, but the strip is hidden then.
            return position == 0 ? "应用内" : "全网";
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page; FragmentPagerAdapter calls this only when it has no
            // fragment yet for that position.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

    }

    /**
     * Called by SearchAllFragment.doSearch before each search; does nothing while no pages exist.
     */
    public final void refreshPages() {
        if (pages != null) {
            for (SearchDataPageFragment page : pages) {
                page.finishLoading();
            }
        }
    }

}
