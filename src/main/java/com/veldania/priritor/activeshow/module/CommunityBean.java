package com.veldania.priritor.activeshow.module;

import com.veldania.priritor.module.listmodule.InvokeItem;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.HotRecommendItemBean;

import java.util.List;

/**
 * The community home page: carousel, hot blogs, banner ad, the user's communities, recommended
 * circles and the content list.
 */
public class CommunityBean {
    private List<CarouselImageListBean> carouselImageList;
    private List<HotBlogListBean> hotBlogList;
    private List<MyCommunityListBean> myCommunityList;
    // 推荐圈子，对应 recommendInterestList
    private List<HotRecommendItemBean.RecommendListBean> recommendInterestList;
    private BannerAdBean guess;
    private List<BaseListData> contentList;
    private boolean hasMore;

    public List<CarouselImageListBean> getCarouselImageList() {
        return carouselImageList;
    }

    public List<HotBlogListBean> getHotBlogList() {
        return hotBlogList;
    }

    public List<MyCommunityListBean> getMyCommunityList() {
        return myCommunityList;
    }

    public List<HotRecommendItemBean.RecommendListBean> getRecommendList() {
        return recommendInterestList;
    }

    public BannerAdBean getGuess() {
        return guess;
    }

    public void setGuess(BannerAdBean guess) {
        this.guess = guess;
    }

    public List<BaseListData> getContentList() {
        return contentList;
    }

    public void setContentList(List<BaseListData> contentList) {
        this.contentList = contentList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * A carousel image and what a tap on it opens.
     */
    public static class CarouselImageListBean extends InvokeItem {
        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * A hot blog and what a tap on it opens.
     */
    public static class HotBlogListBean extends InvokeItem {
    }

    /**
     * The banner ad (the guess entry) and what a tap on it opens.
     */
    public static class BannerAdBean extends InvokeItem {
    }

    /**
     * One of the user's communities: logo, keyword, unread count and what a tap on it opens.
     */
    public static class MyCommunityListBean extends InvokeItem {
        // 0 表示真实社区，其他值表示“更多”
        private int localType;
        private String logo;
        private String keyword;
        private int mutuallyCount;

        public int getLocalType() {
            return localType;
        }

        public String getLogo() {
            return logo;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getMutuallyCount() {
            return mutuallyCount;
        }
    }
}
