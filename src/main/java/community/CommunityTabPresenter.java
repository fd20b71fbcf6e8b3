/*
 * Loads the community home screen. The constructor builds a carousel adapter and a list adapter,
 * binds the list adapter through a ListManager with load-more enabled, and hands it to the
 * fragment. refresh sends the first-page request, id 550001, and when forced it stores the refresh
 * time for the current user. The 550001 response replaces the carousel, hot blog, banner ad,
 * recommendation, own-community and content lists, passes them to the fragment and saves them to
 * its cache. loadMore sends id 550002 only after a first-page response has set contentList, and
 * that result is appended to contentList.
 */
package community;

import android.content.Context;
import android.view.View;

import com.veldania.priritor.activeshow.fragment.CommunityTabFragment;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.CarouselPagerAdapter;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.adapter.baselistadapter.ListUtils;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.HotRecommendItemBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.community.CommunityNewsListRequest;

import app.guide.RequestInfo;
import app.guide.HttpCallback;

import java.util.List;

/**
 * 社区首页Presenter
 */
public final class CommunityTabPresenter implements HttpCallback {

    private CommunityTabFragment fragment;
    private LiveStarListAdapter listAdapter;
    private CarouselPagerAdapter bannerAdapter;
    private Context context;
    private static int tabIndex = 1;
    private List<CommunityBean.CarouselImageListBean> carouselImages;
    private List<CommunityBean.HotBlogListBean> hotBlogs;
    private CommunityBean.BannerAdBean bannerAd;
    private List<HotRecommendItemBean.RecommendListBean> recommendList;
    private List<CommunityBean.MyCommunityListBean> myCommunities;
    /**
     * Set by each first-page response and grown by each load-more response. loadMore reads it to
     * find the last item id.
     */
    private List<BaseListData> contentList;

    public CommunityTabPresenter(CommunityTabFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        bannerAdapter = new CarouselPagerAdapter(context, null);
        listAdapter = new LiveStarListAdapter(context, null);
        fragment.setAdapter(listAdapter);
        ListManager fragmentList = new ListManager(fragment.getActivity());
        listAdapter.setListManager(fragmentList);
        fragmentList.setLoadMoreEnabled(true);
        fragmentList.bind(listAdapter, fragment.getListView());
    }

    /**
     * 获取新闻列表
     *
     * @param isForceRefresh 是否强制刷新
     */
    public final void refresh(boolean isForceRefresh) {
        if (isForceRefresh) {
            CacheManager cache = CacheManager.getInstance();
            // The timestamp is stored under the parsed user id, so each account keeps its own last
            // refresh time. A user id that is not numeric makes parseLong throw before any request
            // is sent.
            long userId = Long.parseLong(AccountManager.getInstance().getUserId());
            cache.putLong(userId, "community_last_refresh_time", System.currentTimeMillis());
        }
        CommunityNewsListRequest.fetchCommunityNews(this, isForceRefresh);
    }

    /**
     * 加载下一页
     */
    public final void loadMore() {
        // Does nothing until a first-page response has set contentList.
        if (contentList != null) {
            List<BaseListData> list = contentList;
            long id = 0;
            if (list != null) {
                // walk back to the last item with a positive id
                for (int i = list.size() - 1; i >= 0; i--) {
                    id = list.get(i).getId();
                    if (id > 0) {
                        break;
                    }
                }
            }
            CommunityNewsListRequest.fetchMoreNews(String.valueOf(id), this);
        }
    }

    @Override
    public final void onHttpResponse(RequestInfo request) {
        switch (request.getId()) {
            case 550001: {
                if (fragment != null) {
                    fragment.setLoading(false);
                }

                CommunityBean bean = (CommunityBean) request.getResponse();

                fragment.hideLoadingView();
                // It reverses the INVISIBLE set by a failed load.
                fragment.getListView().setVisibility(View.VISIBLE);
                fragment.onRefreshComplete();
                fragment.setHasMore(bean.isHasMore());
                carouselImages = bean.getCarouselImageList();
                hotBlogs = bean.getHotBlogList();
                bannerAd = bean.getGuess();
                this.recommendList = bean.getRecommendList();
                myCommunities = bean.getMyCommunityList();
                contentList = bean.getContentList();

                // myCommunities is not part of this test. dataEmpty is true only when the
                // carousel, hot blogs, recommendations and content are all empty and there is no
                // banner ad.
                boolean allEmpty = ListUtils.isEmpty(carouselImages)
                        && ListUtils.isEmpty(hotBlogs)
                        && ListUtils.isEmpty(this.recommendList)
                        && ListUtils.isEmpty(contentList)
                        && bannerAd == null;

                fragment.dataEmpty = allEmpty;
                fragment.setContentList(contentList);
                bannerAdapter.setData(carouselImages);
                fragment.setCarouselAdapter(bannerAdapter);
                // The carousel count is updated only for a non-empty carousel, so an empty
                // response leaves the earlier count in place.
                if ((carouselImages != null) && (carouselImages.size() > 0)) {
                    fragment.setCarouselCount(carouselImages.size());
                }
                if (fragment != null) {
                    CommunityTabFragment.updateHeaderData(hotBlogs, bannerAd, this.recommendList);
                }
                fragment.setMyCommunityList(myCommunities);
                fragment.setRecommendList(this.recommendList);
                listAdapter.setDatas(contentList);
                listAdapter.notifyDataSetChanged();
                fragment.saveCache(carouselImages, myCommunities, contentList);
                fragment.showContent();
                break;
            }

            case 550002: {
                CommunityBean bean = (CommunityBean) request.getResponse();
                fragment.setHasMore(bean.isHasMore());
                fragment.onLoadMoreComplete();
                fragment.setLoadingMore(false);
                // Each page is appended to contentList, so the next loadMore looks for the last
                // positive id among all loaded items.
                contentList.addAll(bean.getContentList());
                listAdapter.notifyDataSetChanged();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onHttpError(RequestInfo request) {
        if (fragment != null) {
            // Every failed request finishes the refresh indicator, and only request 550001 gets
            // further handling below.
            fragment.onRefreshComplete();
        }
        // code stays 0 when the error carries no HttpResponse, so that case counts as a code other
        // than 601 and shows the network error.
        int code = 0;
        int id = request.getId();
        HttpResponse response = (HttpResponse) request.getResponse();
        if (response != null) {
            code = response.getCode();
        }
        switch (id) {
            case 550001:
                fragment.setLoading(false);
                fragment.hideLoadingView();
                // Code 601 does not get the network-error view. The list is hidden only for other
                // codes.
                if (code != 601) {
                    fragment.showNetError();
                    fragment.getListView().setVisibility(View.INVISIBLE);
                }
                // Marked empty after every failed first-page request, 601 included.
                fragment.dataEmpty = true;
                break;

            default:
                break;
        }
    }

    @Override
    public final void onHttpStart(RequestInfo request) {
    }

    public final List<CommunityBean.CarouselImageListBean> getCarouselImages() {
        return carouselImages;
    }

    /**
     * Returns 0 before the first successful first-page response.
     */
    public final int getContentCount() {
        if (contentList != null)
            return contentList.size();
        else {
            return 0;
        }
    }

    public final void notifyAdapter() {
        listAdapter.notifyDataSetChanged();
    }
}
