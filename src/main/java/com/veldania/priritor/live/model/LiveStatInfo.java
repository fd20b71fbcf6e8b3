package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A live row with its state (viewType 10004/10006): collections, forecasts and meetings.
 */
public class LiveStatInfo extends BaseDelegatedMod {
    private long foreshowId;
    private String liveId;
    private String title;
    private int showTitle;
    private String liveThumb;
    private String url;
    private long beginTime;
    private int liveStatus;
    private int chargeType;
    private int isHost;
    private int isOpenRemind;
    private int watchCount;
    private String passwordToken;
    private JsonObject sortInfo;

    public LiveStatInfo(JsonObject delegatedObj) {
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

    public long getBeginTime() {
        return beginTime;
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

    public String getPasswordToken() {
        return passwordToken;
    }

    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }

    public JsonObject getSortInfo() {
        return sortInfo;
    }
}
