package com.veldania.priritor.module;

import java.io.Serializable;
import java.util.List;

/**
 * A search result: its title, keyword and search page id, digest, page url, images, description
 * and the page callback.
 */
public class SearchResultItem implements Serializable {
    private String title;
    private String keyword;
    private String srpId;
    private String md5;
    private String url;
    private List<String> image;
    private String description;
    private String callback;
    private String id;
    private String category;
    private String source;
    private String date;
    private int newsLayoutType;
    private int start;
    private boolean ding;
    private boolean hasRead;
    private Weibo weibo;

    public String id() {
        return id;
    }

    public String category() {
        return category;
    }

    public String description() {
        return description;
    }

    public String source() {
        return source;
    }

    public String date() {
        return date;
    }

    public int newsLayoutType() {
        return newsLayoutType;
    }

    public int start() {
        return start;
    }

    public boolean ding() {
        return ding;
    }

    public boolean hasRead() {
        return hasRead;
    }

    public Weibo weibo() {
        return weibo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * The weibo part of a result; category 2 is a topic.
     */
    public static class Weibo implements Serializable {
        private int category;

        public int category() {
            return category;
        }
    }
}
