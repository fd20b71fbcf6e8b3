package com.veldania.priritor.activeshow.module;

import com.veldania.priritor.module.listmodule.InvokeItem;

import java.util.List;

/**
 * The user's own circles and the recommended circles.
 */
public class MyCircleListBean {
    private List<RecommendInterestListBean> myInterestList;
    private List<RecommendInterestListBean> recommendInterestList;

    public List<RecommendInterestListBean> getMyInterestList() {
        return myInterestList;
    }

    public List<RecommendInterestListBean> getRecommendInterestList() {
        return recommendInterestList;
    }

    /**
     * One circle of a circle list and what a tap on it opens.
     */
    public static class RecommendInterestListBean extends InvokeItem {
        // 是否显示订阅按钮
        public boolean isShowSub;
        // 1 表示已订阅
        private int subscribed;
        private boolean hasSub;

        public int getSubscribed() {
            return subscribed;
        }

        public void setHasSub(boolean hasSub) {
            this.hasSub = hasSub;
        }
    }
}
