package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A past live (replay) as the replay screen and the review list read it.
 */
public class LiveReviewInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String foreshowId;
    private String liveId;
    private String title;
    private String liveThumb;
    private String shortUrl;
    private int watchCount;
    private int chargeType;
    private int invokeType;
    private int isPrivate;
    private LiveAnchorInfo anchorInfo;
    private LiveRoom liveRoom;
    private LiveSortInfo sortInfo;

    public String getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(String foreshowId) {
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

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getInvokeType() {
        return invokeType;
    }

    public int getIsPrivate() {
        return isPrivate;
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

    public LiveSortInfo getSortInfo() {
        return sortInfo;
    }
}
