package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A live series row (viewType 10003).
 */
public class LiveSeries extends BaseDelegatedMod {
    private long foreshowId;
    private String title;
    private String subTitle;
    private String description;
    private String liveThumb;
    private long beginTime;
    private String liveNum;
    private int chargeType;
    private JsonObject sortInfo;

    public LiveSeries(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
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

    public JsonObject getSortInfo() {
        return sortInfo;
    }
}
