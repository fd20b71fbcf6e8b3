package com.veldania.juli.bean;

/**
 * Where an ad is asked for: the app, the subscription (srp) id and keyword of the page, and the ad
 * position on it. The host fills it; the ad requests and reports send it.
 */
public class MonitorParams {
    private String key_id;
    private String keyword;
    private String pfAppName;
    private int adposition;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPfAppName() {
        return pfAppName;
    }

    public void setPfAppName(String pfAppName) {
        this.pfAppName = pfAppName;
    }

    public int getAdposition() {
        return adposition;
    }

    public void setAdposition(int adposition) {
        this.adposition = adposition;
    }
}
