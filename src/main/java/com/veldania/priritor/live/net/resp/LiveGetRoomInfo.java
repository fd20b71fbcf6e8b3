package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.ColumnInfo;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveInfoJson;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.ArrayList;

/**
 * A room as a viewer enters it: its host and record.
 */
public class LiveGetRoomInfo extends BaseResponse {
    private LiveAnchorInfo host;
    private LiveInfoJson record;
    private ArrayList<ColumnInfo> columns;

    public LiveGetRoomInfo(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public LiveAnchorInfo getHost() {
        return host;
    }

    public LiveInfoJson getRecord() {
        return record;
    }

    /** The room's own pages (web pages and its shop). */
    public ArrayList<ColumnInfo> getColumns() {
        return columns;
    }
}
