package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A live forecast row (viewType 10001): start time, reminder state, host flag.
 */
public class ForecastInfo extends BaseDelegatedMod {
    private long foreshowId;
    private String liveId;
    private String title;
    private int showTitle;
    private String liveThumb;
    private String url;
    private String shortUrl;
    private long beginTime;
    private long serverCurrentTime;
    private int liveStatus;
    private int chargeType;
    private int foreshowType;
    private int isHost;
    private int isOpenRemind;
    private int watchCount;
    private LiveAnchorInfo anchorInfo;
    private JsonObject sortInfo;

    public ForecastInfo(JsonObject delegatedObj) {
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

    public long getBeginTime() {
        return beginTime;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getForeshowType() {
        return foreshowType;
    }

    public int getIsHost() {
        return isHost;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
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
