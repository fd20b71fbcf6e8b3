/*
 * Hosts the search result pages in a ViewPager with a tab strip, and passes search settings to
 * every page through GCWebController. addPages can fill the page list before the view exists, and
 * the adapter reads the list on demand, so callers fill the pages first and configure them
 * afterwards. A search sets the keyword on all pages but loads only the current one; each other
 * page loads when its tab is selected.
 */
package com.veldania.priritor.GreenChina.fragments;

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
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.fragment.SearchDataPageFragment;

import java.util.ArrayList;

public class GCSearchDataFragment extends BaseFragment {
    /**
     * Titles by page index; any page past the third gets an empty title.
     */
    public static final String[] tabTitles = new String[] { "政策", "新闻", "人物" };

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Each entry must also be a Fragment, because the adapter casts it to one.
     */
    private ArrayList<GCWebController> pages;

    /**
     * Appends three pages on every call, so a second call leaves six pages. The adapter is
     * notified only once onCreateView has created it.
     */
    public final void addPages() {
        if (pages == null) {
            pages = new ArrayList<GCWebController>();
        }
        GCSearchPolicyFragment searchPolicyFragment = GCSearchPolicyFragment.newInstance();
        SearchDataPageFragment insidePageFragment = SearchDataPageFragment.newInstance(1);
        GCWebFragment mGCWebFragment = new GCWebFragment();
        pages.add(searchPolicyFragment);
        pages.add(insidePageFragment);
        pages.add(mGCWebFragment);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_data, container, false);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.search_index_indicator);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColorResource(R.color.pstrip_text__normal_color);
        tabStrip.setSelectedTextColorResource(R.color.green_5fdaa4);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.green_5fdaa4));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_15));
        tabStrip.setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.space_1));
        tabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.space_15) * 3);
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.space_2));
        tabStrip.setUnderlineColorResource(R.color.bar_line_color);

        if (pages == null) {
            pages = new ArrayList<GCWebController>();
        }
        viewPager = (ViewPager) view.findViewById(R.id.search_index_viewpager);
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installed on every start, so selecting a tab loads that page with the keyword that was
        // last set.
        tabStrip.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {}

            @Override
            public final void onPageSelected(int position) {
                pages.get(position).loadData();
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        };
    }

    /**
     * Every page first enters its loading state and receives the keyword, but only the page at
     * viewPager's current item loads now. Needs the view to exist, since viewPager is set in
     * onCreateView.
     */
    public final void search(String keyword) {
        for (GCWebController page : pages) {
            page.cancelLoading();
        }
        for (GCWebController page : pages) {
            page.setKeyword(keyword);
        }
        pages.get(viewPager.getCurrentItem()).loadData();
    }

    /**
     * pages stays null until addPages or onCreateView creates it, so this and setSortType must
     * come after one of those calls.
     */
    public final void setChannelList(String pt) {
        for (GCWebController page: pages) {
            page.setChannelList(pt);
        }
    }

    public final void setSortType(String st) {
        for (GCWebController page: pages) {
            page.setSortType(st);
        }
    }

    /**
     * Null-checked, unlike the setters; clears each page's list before a new search.
     */
    public final void reset() {
        if (pages != null) {
            for (GCWebController page : pages) {
                page.refreshList();
            }
        }
    }

    public final class SearchPagerAdapter extends FragmentPagerAdapter {
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return position < tabTitles.length ? tabTitles[position] : "";
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) pages.get(position);
        }

        @Override
        public final int getCount() {
            return pages.size();
        }
    }

    private SearchPagerAdapter pagerAdapter;
}
