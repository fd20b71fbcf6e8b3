package com.veldania.juli.bean;

/**
 * One ad: its image, and what a click does (type "web" opens event_url, "download" downloads it).
 */
public class AdvertBean {
    private String id;
    private String img_url;
    private String type;
    private String event_url;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getType() {
        return type;
    }

    public String getEvent_url() {
        return event_url;
    }
}
