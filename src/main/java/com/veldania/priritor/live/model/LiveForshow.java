package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A past live row (viewType 10002): replay thumbnail, start time and length.
 */
public class LiveForshow extends BaseDelegatedMod {
    private long foreshowId;
    private String liveId;
    private String title;
    private int showTitle;
    private String liveThumb;
    private String url;
    private String shortUrl;
    private String beginTime;
    private long timeSpan;
    private int liveStatus;
    private int chargeType;
    private int isHost;
    private int isOpenRemind;
    private int watchCount;
    private LiveAnchorInfo anchorInfo;
    private JsonObject sortInfo;

    public LiveForshow(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public String getUrl() {
        return url;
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

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getIsHost() {
        return isHost;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public JsonObject getSortInfo() {
        return sortInfo;
    }
}
