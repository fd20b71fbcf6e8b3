package com.priritor.special.views.bean;

/**
 * A sponsor: its logo and the page a tap on it opens.
 */
public class SponsorBean {
    private String sponsor_logo;
    private String sponsor_url;

    public String getSponsor_logo() {
        return sponsor_logo;
    }

    public String getSponsor_url() {
        return sponsor_url;
    }
}
