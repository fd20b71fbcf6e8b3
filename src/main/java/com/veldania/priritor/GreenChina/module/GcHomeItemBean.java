package com.veldania.priritor.GreenChina.module;

/**
 * One mark of the map: its title, address, position, marker image and detail page.
 */
public class GcHomeItemBean {

    private String title;
    private String address;
    private String lat;
    private String lng;
    private String image;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getImage() {
        return image;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
