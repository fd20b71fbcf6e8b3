package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A tab of a meeting room: its title, category and page.
 */
public class ColumnInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String category;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }
}
