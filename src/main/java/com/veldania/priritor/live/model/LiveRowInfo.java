package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * The fields every live row shares: the live, its title, thumbnail, address, state and counts.
 */
public class LiveRowInfo extends BaseDelegatedMod {
    private long foreshowId;
    private String liveId;
    private String title;
    private int showTitle;
    private String liveThumb;
    private String url;
    private int liveStatus;
    private int chargeType;
    private int isHost;
    private int isOpenRemind;
    private int watchCount;
    private JsonObject sortInfo;

    public LiveRowInfo(JsonObject delegatedObj) {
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

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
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

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }
}
