package com.veldania.priritor.GreenChina.module;

/**
 * One policy of a policy search result: its id, title and display order.
 */
public class GCPolicySearchItemData {

    private String id;
    private String policyTitle;
    // 分页时作为下一页的 displayorder
    private String displayorder;

    public String getId() {
        return id;
    }

    public String getPolicyTitle() {
        return policyTitle;
    }

    public String getDisplayorder() {
        return displayorder;
    }
}
