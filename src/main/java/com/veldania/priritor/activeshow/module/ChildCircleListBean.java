package com.veldania.priritor.activeshow.module;

import java.util.List;

/**
 * One page of the circles in a circle category.
 */
public class ChildCircleListBean {

    private List<MyCircleListBean.RecommendInterestListBean> interestList;
    private boolean hasMore;

    public List<MyCircleListBean.RecommendInterestListBean> getInterestList() {
        return interestList;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
