package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.MineListInfo;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.List;

/**
 * The entries of the live "mine" menu.
 */
public class MineListResp extends BaseResponse {
    private List<MineListInfo> mylist;

    public MineListResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public List<MineListInfo> getMylist() {
        return mylist;
    }
}
