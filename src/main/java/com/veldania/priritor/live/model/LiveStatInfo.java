package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A live row with its state (viewType 10004/10006): collections, forecasts and meetings.
 */
public class LiveStatInfo extends LiveRowInfo {
    private long beginTime;
    private String passwordToken;

    public LiveStatInfo(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getPasswordToken() {
        return passwordToken;
    }

    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }
}
