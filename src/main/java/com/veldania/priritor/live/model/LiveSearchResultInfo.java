package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A live search result row (viewType 10005).
 */
public class LiveSearchResultInfo extends BaseDelegatedMod {
    private long foreshowId;
    private String title;
    private String description;
    private String liveThumb;
    private long beginTime;
    private String liveNum;
    private int chargeType;

    public LiveSearchResultInfo(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public int getChargeType() {
        return chargeType;
    }
}
