/*
 * Extends BaseDelegatedMod around a Gson JsonObject and adds a list of LiveListInfo items plus a
 * sort-info JsonObject, both filled only through their setters.
 */
package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

import java.util.List;

public class LiveDoubleInfo extends BaseDelegatedMod {

    private List<LiveListInfo> data;

    public List<LiveListInfo> getData() {
        return data;
    }


    public void setData(List<LiveListInfo> data) {
        this.data = data;
    }


    public LiveDoubleInfo(JsonObject delegatedObj) {
        super(delegatedObj);
    }


    /**
     * Kept as a raw JsonObject, with no typed model or parsing in this class.
     */
    private JsonObject sortInfo;

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(JsonObject sortInfo) {
        this.sortInfo = sortInfo;
    }
}
