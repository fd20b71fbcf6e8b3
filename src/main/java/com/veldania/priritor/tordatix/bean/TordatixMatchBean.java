package com.veldania.priritor.tordatix.bean;

/**
 * One match of a match list: title, time, address, cover image and type.
 */
public class TordatixMatchBean {

    private String matchTitle;
    private String matchTime;
    private String address;
    private String matchImage;
    // "1" 表示预告，其他表示回放
    private String matchType;

    public String getMatchTitle() {
        return matchTitle;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getAddress() {
        return address;
    }

    public String getMatchImage() {
        return matchImage;
    }

    public String getMatchType() {
        return matchType;
    }
}
