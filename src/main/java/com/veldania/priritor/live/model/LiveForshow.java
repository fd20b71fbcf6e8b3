package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A past live row (viewType 10002): replay thumbnail, start time and length.
 */
public class LiveForshow extends LiveRowInfo {
    private String shortUrl;
    private String beginTime;
    private long timeSpan;
    private LiveAnchorInfo anchorInfo;

    public LiveForshow(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }
}
