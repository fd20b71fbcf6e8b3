/*
 * Shows a rotating image banner above a pager of category pages, each page a reusable
 * AFragmentBaseView bound to one category. onCreateView sets up both pagers and sends two
 * requests, and onHttpResponse tells the replies apart by request type. The image reply rebuilds
 * the banner and its dot indicators, and the category reply refills categories and rebinds the tab
 * strip and adapter. After categories load, and on every resume but the first,
 * refreshSelectedFragment calls onHide on every stored page view except the current one and marks
 * the current one visible; after that, setPrimaryItem marks each page the user swipes to as
 * visible.
 */
package com.priritor.special.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.RaceCarGuessInfo;
import com.priritor.special.models.RaceCarImgInfo;
import com.priritor.special.views.adapter.AFragmentBaseView;
import com.priritor.special.views.adapter.BannerImageAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.ObjectUtils;

import app.request.GuessImgsRequest;
import app.request.GuessListRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RaceCarValueListFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, BannerImageAdapter.OnBannerClickListener{

    private PagerSlidingTabStrip tabStrip;
    private List<RaceCarGuessInfo.CategorysBean> categories;
    private ValueListPagerAdapter categoryAdapter;
    /**
     * Written by onPageSelected; refreshSelectedFragment reads the pager's current item instead.
     */
    private int currentPosition;
    private ViewPager categoryPager;
    /**
     * 循环滚动viewpager
     */
    private AutoScrollViewPager bannerPager;
    /**
     * One slot per banner image; with a single image no dot is made and its one slot stays null.
     */
    private ImageView[] indicators;
    private LinearLayout indicatorLayout;
    private BannerImageAdapter bannerAdapter;
    /**
     * Shared by the banner adapter and the banner page listener, which uses its size to turn a
     * banner page number into a dot index.
     */
    ArrayList<RaceCarImgInfo> bannerImages;
    /**
     * True at start and after each category load, so the next onPageSelected runs
     * refreshSelectedFragment once; later page changes only record the position.
     */
    private boolean pendingSelect = true;

    /**
     * Index of the page last made visible by refreshSelectedFragment, -1 until it first runs.
     */
    private int pageIndex = -1;
    /**
     * Lets onResume skip its first call, since the category reply triggers the first refresh
     * through onPageSelected.
     */
    private boolean resumed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_race_car_value_list, container, false);
        bannerImages = new ArrayList<>();
        categories = new ArrayList<>();
        bannerAdapter = new BannerImageAdapter(getContext(), bannerImages);
        bannerAdapter.setDisplayMode(0);
        bannerAdapter.setRatio(3.0);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pageCircleIndicator);
        tabStrip.setTextColorResource(R.color.gray_62);
        tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
        tabStrip.setScrollOffset(0);
        tabStrip.setIndicatorColorResource(R.color.black_1b);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(com.zensarix.sdk.R.dimen.space_15));
        tabStrip.setTabBackground(com.zensarix.sdk.R.color.transparent);
        tabStrip.setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.space_1));
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorHeight(15);
        tabStrip.setTabPadding(40);//调整了一下tab的padding
        tabStrip.setUnderlineHeight(50);

        bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.value_scroll_viewpager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.value_banner_ll_indicator);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public final void onPageSelected(int i) {
                //这里切换引起的highlight
                if (bannerImages == null || bannerImages.size() == 0) {
                    return;
                }
                int size = bannerImages.size();
                // The banner can cycle past its image count, so the position is wrapped: with
                // three images, page 7 lights dot 1.
                i = i % size;
                highlightIndicator(i);
            }

            @Override
            public final void onPageScrollStateChanged(int i) {

            }
        });
        if (bannerAdapter != null) {
            bannerAdapter.setOnBannerClickListener(this);
        }
        categoryPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Registering this fragment as the listener is how its onPageSelected sees category page
        // changes.
        categoryPager.addOnPageChangeListener(this);

        // The adapter outlives the view, so it is only created the first time a view is built and
        // is attached to each new pager.
        if (categoryAdapter == null) {
            categoryAdapter = new ValueListPagerAdapter(getActivity());
        }
        categoryPager.setAdapter(categoryAdapter);
        //发送banner数据
        GuessImgsRequest imgsRequest = new GuessImgsRequest(36004, this);
        // Both replies are handled in onHttpResponse, which tells them apart by request type.
        HttpClient.getInstance().sendRequest(imgsRequest);
        //请求tab列表数据
        GuessListRequest.sendGuessList(this, 1001, 1, "0");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is only recorded; later ones, such as returning from the banner's web
        // page, re-run the visibility refresh for the current page.
        if (resumed){
            refreshSelectedFragment();
        } else {
            resumed = true;
        }
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        HttpResponse response = (HttpResponse)request.getResponse();
        if (request instanceof GuessImgsRequest){
            if (response.isSuccess()){
                // The banner reply is read from the response content, while the category reply
                // below is read from its body.
                List<RaceCarImgInfo> raceCarImgInfos = new Gson().fromJson(response.getContent(), new TypeToken<List<RaceCarImgInfo>>(){}.getType());
                if (raceCarImgInfos == null) {
                    raceCarImgInfos = new ArrayList<>();
                }
                bannerImages.clear();
                // An empty body parses to null, so it is replaced by an empty list before addAll.
                bannerImages.addAll(raceCarImgInfos);
                bannerAdapter.setImages(raceCarImgInfos);
                bannerPager.setAdapter(bannerAdapter);
                if(raceCarImgInfos!=null&&raceCarImgInfos.size()>0){
                    // Auto-scroll, its interval and cycling are set only when at least one image
                    // arrived; an empty reply leaves the banner still.
                    bannerPager.startAutoScroll(4000);
                    bannerPager.setInterval(4000L);
                    bannerPager.setCycle(true);

                    //放出那些小点点，
                    View view;
                    LinearLayout.LayoutParams params;
                    if (bannerImages != null && bannerImages.size() > 0) {
                        indicators = new ImageView[bannerImages.size()];
                        indicatorLayout.removeAllViews();
                        // Dots are made only for two or more images.
                        if (indicators.length > 1) {
                            for (int i = 0; i < indicators.length; i++) {
                                view = new ImageView(getActivity());
                                // Each dot is 8 dp square and spaced by a left margin of 10 raw
                                // pixels.
                                params = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getActivity(), 8.0F), DisplayUtils.dip2px(getActivity(), 8.0F));
                                params.leftMargin = 10;
                                indicators[i] = (ImageView) view;
                                view.setLayoutParams(params);
                                indicatorLayout.addView(view);
                            }
                        }
                    }
                    //默认选中第一个
                    highlightIndicator(0);
                }
            }
        } else if (request instanceof GuessListRequest){
            // A failed reply, an empty body or a missing category list returns here, leaving the
            // current tabs and pages untouched.
            RaceCarGuessInfo guessInfo = response.isSuccess() ? (RaceCarGuessInfo) new Gson().fromJson(response.getBody(), new TypeToken<RaceCarGuessInfo>(){}.getType()) : null;
            if (guessInfo == null || guessInfo.getCategorys() == null) {
                return;
            }
            // Re-armed so the manual onPageSelected(0) below refreshes page visibility for the new
            // data.
            pendingSelect = true;
            List<RaceCarGuessInfo.CategorysBean> beanList = guessInfo.getCategorys();
            categories.clear();
            categories.addAll(beanList);
            tabStrip.setViewPager(categoryPager);
            if (categoryAdapter != null){
                // On this adapter the notify call seeds the pageCount countdown, so existing pages
                // report POSITION_NONE and are rebuilt with the new categories.
                categoryAdapter.notifyDataSetChanged();
            }
            //手动触发一下
            onPageSelected(0);
        }
    }

    @Override
    public void onHttpError(RequestInfo request) {
        super.onHttpError(request);
    }

    /**
     * Fills the dot at index i and draws every other non-null dot as a ring; an index outside the
     * array leaves all dots as rings. It reads indicators, so it needs the banner reply to have
     * created that array first.
     */
    final void highlightIndicator(int i) {
        ImageView indicator;
        for (int j = 0; indicators.length > 0 && j < indicators.length; j++) {
            indicator = indicators[j];
            if (indicator != null) {
                if (j == i) {
                    indicator.setBackgroundResource(R.drawable.shape_circle_dot);
                } else {
                    indicator.setBackgroundResource(R.drawable.shape_circle_ring);
                }
            }
        }
    }

    @Override
    public final void onBannerClick(RaceCarImgInfo item, int index) {
        // Images without a url do nothing on click.
        if (item == null || ObjectUtils.isEmpty(item.getUrl())){
            return;
        }
        // The web activity receives the image url, a flag that turns sharing off and the image
        // description as its centred title.
        Intent slideIntent = new Intent(getActivity(), WebSrcViewActivity.class);
        slideIntent.putExtra("source_url",item.getUrl());
        slideIntent.putExtra("no_share","1");
        slideIntent.putExtra("web_center_title",item.getDescription());
        startActivity(slideIntent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the first call after pendingSelect is set does more than record the position.
        currentPosition = position;
        if (pendingSelect){
            pendingSelect = false;
            refreshSelectedFragment();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void refreshSelectedFragment() {
        // Posting defers the work to a later pass of the UI thread, after the current adapter
        // change has been handled.
        categoryPager.post(new Runnable() {
            @Override
            public final void run() {
                int index = categoryPager.getCurrentItem();
                // An index past the category list, such as 0 when there are no categories, stops
                // here.
                if (index >= categories.size()){
                    return;
                }
                pageIndex = index;
                AFragmentBaseView fragment = (AFragmentBaseView) categoryAdapter.pageViews.get(pageIndex);
                int currentIndex = pageIndex;
                // Each stored page view except the current one is hidden, including views still
                // kept in pageViews after their page was destroyed.
                for (Map.Entry<Integer, View> entry : categoryAdapter.pageViews.entrySet()){
                    if (entry.getKey() != currentIndex){
                        ((AFragmentBaseView)entry.getValue()).onHide();
                    }
                }
                // pageViews may hold no view for the current index yet; then only the other pages
                // are hidden.
                if (fragment != null){
                    fragment.setUserVisible(true);
                }
            }
        });
    }

    /**
     * Pages are plain views rather than fragments. Each page is stored by position in pageViews,
     * which refreshSelectedFragment reads to decide which pages to hide and which to show.
     */
    final class ValueListPagerAdapter extends PagerAdapter {

        private Context context;

        Map<Integer, View> pageViews;
        private AFragmentBaseView primaryView;
        private LayoutInflater inflater;
        /**
         * Views released by destroyItem wait here until instantiateItem reuses them.
         */
        private HashSet<View> recycledViews;
        /**
         * Counts down how many getItemPosition calls still answer POSITION_NONE after a data
         * change; getCount also writes it.
         */
        private int pageCount = 0;

        public ValueListPagerAdapter(Context context) {
            super();
            this.recycledViews = new HashSet<View>();
            this.context = context;
            pageViews = new HashMap<Integer, View>();
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return categories.get(position).getTitle();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View pageView = null;
            // The loop drains the whole recycled set and keeps the last view it reached. With
            // nothing recycled, a new page is inflated, attached to the activity and initialised
            // once.
            Iterator<View> iter = recycledViews.iterator();

            while (iter.hasNext()) {
                pageView = iter.next();
                iter.remove();
            }
            if (pageView == null) {
                pageView = inflater.inflate(R.layout.fragment_bingchehui_tab, null);
                ((AFragmentBaseView) pageView).attachActivity(getActivity());
                ((AFragmentBaseView) pageView).init();
            }
            ((AFragmentBaseView) pageView).bindData(categories.get(position), RaceCarValueListFragment.this);
            // Reused and new views are both bound to this position's category, and the map entry
            // replaces any older view stored for the position.
            pageViews.put(position, pageView);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page swiped to is shown again, since refreshSelectedFragment hid the others.
            if (object != null && object != primaryView) {
                primaryView = (AFragmentBaseView) object;
                primaryView.setUserVisible(true);
            }
        }

        @Override
        public final void destroyItem(ViewGroup container, int position,
                                      Object object) {
            // The view is looked up by position in pageViews, not taken from the object argument.
            View pageView = pageViews.get(position);
            AFragmentBaseView view = ((AFragmentBaseView) pageView);
            // The primary page is only removed from the container, never released or put in the
            // recycled set, so it is not handed to another position.
            if (!view.equals(primaryView)) {
                view.release(true);
                recycledViews.add(pageView);
            }
            container.removeView(pageView);
        }

        @Override
        public final int getCount() {
            // Each call resets pageCount to the current category count, so any getCount call
            // restarts the POSITION_NONE countdown.
            pageCount = 0;
            if (categories != null){
                pageCount = categories.size();
            } else {
                pageCount = 0;
            }
            return pageCount;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Seeds the countdown with the category count before the base class makes the pager
         * re-query item positions.
         */
        @Override
        public final void notifyDataSetChanged() {
            pageCount = this.getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public final int getItemPosition(Object object) {
            // For example, with four categories and three live pages, each of the three pages gets
            // POSITION_NONE and is destroyed and rebuilt, leaving a count of one. Once the count
            // reaches zero, the base class answer, POSITION_UNCHANGED, is returned.
            if (pageCount > 0){
                pageCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }
}
