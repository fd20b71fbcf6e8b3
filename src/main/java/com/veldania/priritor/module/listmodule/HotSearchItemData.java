package com.veldania.priritor.module.listmodule;

/**
 * One hot search entry and the detail page a tap on it opens.
 */
public class HotSearchItemData {

    private long id;
    // 10 打开关键词详情，24 打开帖子详情
    private int invokeType;
    private String keyword;
    private String srpId;
    private String url;
    private String title;
    private long interestId;
    private long blogId;
    private String category;
    private String desc;

    public long getId() {
        return id;
    }

    public int getInvokeType() {
        return invokeType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getInterestId() {
        return interestId;
    }

    public long getBlogId() {
        return blogId;
    }

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }
}
