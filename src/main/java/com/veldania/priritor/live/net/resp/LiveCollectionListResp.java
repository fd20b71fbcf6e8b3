/*
 * Response that holds a list of LiveStatInfo entries next to the BaseResponse built from the Gson
 * JsonObject.
 */
package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.ArrayList;

public class LiveCollectionListResp extends BaseResponse {


    /**
     * Declared as ArrayList rather than List, so callers of the setter must supply that concrete
     * type; it stays null until set.
     */
    private ArrayList<LiveStatInfo> liveList;


    public ArrayList<LiveStatInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<LiveStatInfo> liveList) {
        this.liveList = liveList;
    }

    public LiveCollectionListResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }
}
