/*
 * Builds up to three tab pages whose titles and urls come from a tag list fetched from the server
 * when the view is built. onCreateView styles the tab strip, attaches an empty HomePagerAdapter to
 * the pager and sends the request. onHttpResponse fills the shared tabList, refreshes the adapter
 * and only then binds the tab strip so it reads the new titles. The adapter builds each page
 * lazily from tabList and keeps it in a per-position cache.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.HomeIndexTagInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ydypt.fragment.MixedModuleFragment;
import com.veldania.priritor.ydypt.fragment.WebSrcViewFragment;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.request.IndexTagListRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import java.util.ArrayList;
import java.util.List;

public class RaceCarHomePageFragment extends BaseTabFragment{

    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    /**
     * Shared with HomePagerAdapter, which reads the page count, titles and urls from it; only
     * onHttpResponse fills it.
     */
    private List<HomeIndexTagInfo.TablistBean> tabList;
    private PagerSlidingTabStrip tabStrip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_racecar_home_page, container, false);
        tabList = new ArrayList<>();
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // A limit of three keeps alive, once created, every page the adapter can produce, since it
        // never reports more than three.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pageCircleIndicator);
        ViewUtils.initTabStrip(tabStrip);
        tabStrip.setStripBackgroundColor(getResources().getColor(com.zensarix.sdk.R.color.white));
        tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setScrollOffset(0);
        tabStrip.setTypeface(ViewUtils.getTypeface());
        tabStrip.setTextSize(getResources().getDimensionPixelSize(com.zensarix.sdk.R.dimen.space_15));
        tabStrip.setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.space_1));
        tabStrip.updateTabs();
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorHeight(25);
        tabStrip.setTabPadding(55);
        tabStrip.setUnderlineHeight(34);

        // load the tab list
        IndexTagListRequest tagListRequest = new IndexTagListRequest(36005, this);
        tagListRequest.putAppName();
        // The reply arrives in onHttpResponse; until then tabList is empty and the pager has no
        // pages.
        HttpClient.getInstance().sendRequest(tagListRequest);
        return rootView;
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        // Clearing first makes a repeated reply replace the tabs instead of appending to them.
        tabList.clear();
        HttpResponse response = (HttpResponse) request.getResponse();
        HomeIndexTagInfo tagInfo = new Gson().fromJson(response.getBody(), new TypeToken<HomeIndexTagInfo>(){}.getType());
        // A body that parses to null or has no tab list leaves tabList empty, so the pager shows
        // no pages.
        if (tagInfo != null && tagInfo.getTablist() != null) {
            tabList.addAll(tagInfo.getTablist());
        }
        pagerAdapter.notifyDataSetChanged();
        // The strip is bound after the adapter is notified, so it builds its tabs from the new
        // count and titles.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Failures are ignored and tabList keeps its contents, which is empty on the first load.
     */
    @Override
    public void onHttpError(RequestInfo request) {

    }

    /**
     * Only positions 0, 1 and 2 are mapped, so the page count is capped at three and any later
     * tab is not shown.
     */
    public final class HomePagerAdapter extends FragmentPagerAdapter{

        /**
         * Keyed by position, so once a page is built getItem hands back the same instance for that
         * position, even after the tab list is reloaded.
         */
        SparseArray<Fragment> fragmentCache;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentCache = new SparseArray<>();
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment;
            if (fragmentCache.get(position) != null){
                fragment = fragmentCache.get(position);
            } else {
                fragment = null;
                switch (position) {
                    case 0:
                        // Position 0 is a web page showing the first tab's url, with the
                        // titleBarHind argument set to true.
                        HomeIndexTagInfo.TablistBean webTabBean = tabList.get(position);
                        fragment = new WebSrcViewFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("titleBarHind", true);
                        fragment.setArguments(args);
                        ((WebSrcViewFragment) fragment).setUrl(webTabBean.getUrl());
                        break;
                    case 1:
                        HomeIndexTagInfo.TablistBean mixTabBean = tabList.get(position);
                        // Position 1 is a mixed-module page built from the second tab's url,
                        // module id and title.
                        fragment = MixedModuleFragment.newInstance(mixTabBean.getUrl(), mixTabBean.getModuleUuid(),
                                mixTabBean.getTitle(), "0", true);
                        break;
                    case 2:
                        // Position 2 uses no tab data and shows RaceCarValueListFragment.
                        fragment = new RaceCarValueListFragment();
                        break;
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // For example five tabs give three pages and two tabs give two; with no tabs the count
            // is zero and no page is requested from getItem.
            return Math.min(tabList.size(), 3);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // An empty list yields an empty title instead of reading past the end of tabList.
            return tabList.size() > 0 ? tabList.get(position).getTitle() : "";
        }
    }
}
