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

    public void title_$eq(String title) {
        this.title = title;
    }

    public void keyword_$eq(String keyword) {
        this.keyword = keyword;
    }

    public void srpId_$eq(String srpId) {
        this.srpId = srpId;
    }

    public void md5_$eq(String md5) {
        this.md5 = md5;
    }

    public void url_$eq(String url) {
        this.url = url;
    }

    public void image_$eq(List<String> image) {
        this.image = image;
    }

    public void description_$eq(String description) {
        this.description = description;
    }

    public void callback_$eq(String callback) {
        this.callback = callback;
    }
}
