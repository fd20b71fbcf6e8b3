package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * One tab of a person's or a topic's page: its title, the kind of page it shows (category), the
 * web address of a web tab and the digest that names the tab.
 */
public class NavigationBar implements Serializable {
    private String title;
    private String category;
    private String url;
    private String md5;

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String category() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String md5() {
        return md5;
    }
}
