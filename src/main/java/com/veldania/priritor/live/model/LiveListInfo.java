package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A live room row (viewType 10000/10008): anchor, room and thumbnail.
 */
public class LiveListInfo extends BaseDelegatedMod {
    private long foreshowId;
    private String liveId;
    private String title;
    private String liveThumb;
    private String shortUrl;
    private int chargeType;
    private LiveAnchorInfo anchorInfo;
    private LiveRoom liveRoom;
    private JsonObject sortInfo;

    public LiveListInfo() {
        super(null);
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(long foreshowId) {
        this.foreshowId = foreshowId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public void setLiveThumb(String liveThumb) {
        this.liveThumb = liveThumb;
    }

    public String getLiveThump() {
        return liveThumb;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(LiveAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public JsonObject getSortInfo() {
        return sortInfo;
    }
}
