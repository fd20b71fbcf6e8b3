package com.veldania.priritor.activeshow.module;

/**
 * One section of an organization (topic, activity, group chat or members): its title, count and
 * link, plus the organization's logo, name and detail link.
 */
public class OrganizationItem {

    private String title;
    private String menumber;
    private String url;
    private String orgLogo;
    private String orgName;
    private String orgDetailUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMenumber(String menumber) {
        this.menumber = menumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgDetailUrl(String orgDetailUrl) {
        this.orgDetailUrl = orgDetailUrl;
    }
}
