package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A live forecast row (viewType 10001): start time, reminder state, host flag.
 */
public class ForecastInfo extends LiveRowInfo {
    private String shortUrl;
    private long beginTime;
    private long serverCurrentTime;
    private int foreshowType;
    private LiveAnchorInfo anchorInfo;

    public ForecastInfo(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public int getForeshowType() {
        return foreshowType;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }
}
