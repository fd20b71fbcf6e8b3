package com.veldania.priritor.module.listmodule;

/**
 * A hot recommendation block; callers use only its recommended circle entries.
 */
public class HotRecommendItemBean {
    /**
     * A recommended circle and what a tap on it opens.
     */
    public static class RecommendListBean extends InvokeItem {
    }
}
