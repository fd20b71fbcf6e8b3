package com.veldania.priritor.activeshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.CarouselPagerAdapter;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.module.listmodule.HotRecommendItemBean;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.AccountManager;

import app.adapter2.HotRecommendPanel;

import community.CommunityTabPresenter;

import java.util.List;

/**
 * The community tab: a carousel and a row of the user's communities above the community news.
 * Pull to refresh, the next page when a scroll stops at the list's end; the last page loaded is
 * kept per user and shown while the first load runs.
 */
public class CommunityTabFragment extends BaseTabFragment implements LoadingHelper.ClickRefreshListener {
    private static final String CACHE_KEY = "community_tab_cache";
    private static final Gson CACHE_GSON = new GsonBuilder()
            .registerTypeAdapter(BaseListData.class, new BaseListDataAdapter()).create();

    /** The header sections of the latest load, shared by every community tab. */
    private static List<CommunityBean.HotBlogListBean> hotBlogs;
    private static CommunityBean.BannerAdBean bannerAd;
    private static List<HotRecommendItemBean.RecommendListBean> headerRecommends;

    /** True when the latest load brought nothing, or failed. */
    public boolean dataEmpty;

    private PullToRefreshListView listView;
    private AutoScrollViewPager carouselPager;
    private HotRecommendPanel myCommunityPanel;
    private CFootView footView;
    private LiveStarListAdapter adapter;
    private CommunityTabPresenter presenter;
    private List<BaseListData> contentList;
    private List<HotRecommendItemBean.RecommendListBean> recommendList;
    private boolean loading;
    private boolean loadingMore;
    private boolean hasMore;
    private boolean atEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_tab, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.community_tab_list);
        loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        loadingHelper.setClickRefreshListener(this);

        View header = inflater.inflate(R.layout.community_tab_header, null);
        carouselPager = (AutoScrollViewPager) header.findViewById(R.id.community_tab_carousel);
        myCommunityPanel = new HotRecommendPanel(getActivity(), null);
        myCommunityPanel.populate((LinearLayout) header.findViewById(R.id.community_tab_mine));
        getListView().addHeaderView(header);
        footView = new CFootView(getActivity());
        footView.initView();
        footView.hide();
        getListView().addFooterView(footView, null, false);

        presenter = new CommunityTabPresenter(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loading = true;
                presenter.refresh(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atEnd && hasMore && !loading && !loadingMore) {
                    loadingMore = true;
                    footView.showLoading();
                    presenter.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                atEnd = first + visible >= total;
            }
        });
        showCache();
        loadData();
        return view;
    }

    @Override
    public void loadData() {
        if (!loading) {
            loading = true;
            if (adapter == null || adapter.getCount() == 0) {
                loadingHelper.showLoading();
            }
            presenter.refresh(false);
        }
    }

    @Override
    public void clickRefresh() {
        loadData();
    }

    public void setAdapter(LiveStarListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView.getRefreshableView();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void hideLoadingView() {
        loadingHelper.hideLoading();
    }

    public void showContent() {
        loadingHelper.showContent();
    }

    public void showNetError() {
        loadingHelper.showNetError();
    }

    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    /** Ends a next-page load: the footer goes, or says the list has ended. */
    public void onLoadMoreComplete() {
        if (hasMore) {
            footView.hide();
        } else {
            footView.showEnd();
        }
    }

    public void setContentList(List<BaseListData> contentList) {
        this.contentList = contentList;
    }

    public void setCarouselAdapter(CarouselPagerAdapter carouselAdapter) {
        carouselPager.setAdapter(carouselAdapter);
    }

    /** Shows the carousel, turning its pages by itself when it has more than one. */
    public void setCarouselCount(int count) {
        carouselPager.setVisibility(View.VISIBLE);
        if (count > 1) {
            carouselPager.setCycle(true);
            carouselPager.startAutoScroll();
        }
    }

    public static void updateHeaderData(List<CommunityBean.HotBlogListBean> blogs,
                                        CommunityBean.BannerAdBean ad,
                                        List<HotRecommendItemBean.RecommendListBean> recommends) {
        hotBlogs = blogs;
        bannerAd = ad;
        headerRecommends = recommends;
    }

    public void setMyCommunityList(List<CommunityBean.MyCommunityListBean> myCommunities) {
        myCommunityPanel.setData(myCommunities, true);
    }

    public void setRecommendList(List<HotRecommendItemBean.RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    /** Keeps the page for the signed-in user, under the names the news list reply uses. */
    public void saveCache(List<CommunityBean.CarouselImageListBean> carouselImages,
                          List<CommunityBean.MyCommunityListBean> myCommunities,
                          List<BaseListData> contents) {
        JsonObject cache = new JsonObject();
        cache.add("carouselImageList", CACHE_GSON.toJsonTree(carouselImages));
        cache.add("myCommunityList", CACHE_GSON.toJsonTree(myCommunities));
        cache.add("contentList", CACHE_GSON.toJsonTree(contents));
        CacheManager.getInstance().putString(cacheUserId(), CACHE_KEY, cache.toString());
    }

    /** Shows the page kept by saveCache, if any, until the first load ends. */
    private void showCache() {
        String json = CacheManager.getInstance().getString(cacheUserId(), CACHE_KEY, null);
        if (json != null) {
            CommunityBean cached = CACHE_GSON.fromJson(json, CommunityBean.class);
            setMyCommunityList(cached.getMyCommunityList());
            adapter.setDatas(cached.getContentList());
            adapter.notifyDataSetChanged();
        }
    }

    private static long cacheUserId() {
        return Long.parseLong(AccountManager.getInstance().getUserId());
    }

    @Override
    public void onDestroyView() {
        carouselPager.stopAutoScroll();
        super.onDestroyView();
    }
}
