package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * A click in a web page, as the page hands it to the app's JavaScript bridge (JSON with these
 * field names): the page or search it opens, and the community or interest group it names.
 */
public class JSClick implements Serializable {
    private String title;
    private String keyword;
    private String srpId;
    private String md5;
    private String url;
    private String image;
    private String description;
    private String callback;
    private String sname;
    private String region;
    private String interest_id;
    private String interest_name;
    /** The click opens a community's home page. */
    public boolean isIndexJump;
    /** The click names an interest group (interest_id, interest_name) to enter or join. */
    public boolean isInterestGroup;
    /** The community a home-page click opens. */
    public String projectId;

    public String title() {
        return title;
    }

    public String keyword() {
        return keyword;
    }

    public String srpId() {
        return srpId;
    }

    public String md5() {
        return md5;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String image() {
        return image;
    }

    public String description() {
        return description;
    }

    public String getCallback() {
        return callback;
    }

    public String getSname() {
        return sname;
    }

    public String getRegion() {
        return region;
    }

    public String getInterest_id() {
        return interest_id;
    }

    public String getInterest_name() {
        return interest_name;
    }
}
