/*
 * Search response that holds two separate lists, one for groups and one for lives. Both are typed
 * only as BaseDelegatedMod, so callers get no more specific model type for either.
 */
package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.util.ArrayList;

public class LiveSearchResultResp extends BaseResponse implements IDontObfuscate {

    /**
     * The constructor passes the JsonObject only to BaseResponse, and this field stays null until
     * setGroupList is called.
     */
    private ArrayList<BaseDelegatedMod> groupList;
    private ArrayList<BaseDelegatedMod> liveList;
    public LiveSearchResultResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public ArrayList<BaseDelegatedMod> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<BaseDelegatedMod> groupList) {
        this.groupList = groupList;
    }

    public ArrayList<BaseDelegatedMod> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<BaseDelegatedMod> liveList) {
        this.liveList = liveList;
    }
}
