package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A banner image of the live list (viewType 20000) and what a tap opens.
 */
public class RollImgList extends BaseDelegatedMod {
    private long foreshowId;
    private String liveThumb;
    private long beginTime;
    private int liveStatus;

    public RollImgList(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
