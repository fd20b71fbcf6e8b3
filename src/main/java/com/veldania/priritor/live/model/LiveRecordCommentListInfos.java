package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.ArrayList;

/**
 * A page of comments on a replay.
 */
public class LiveRecordCommentListInfos extends BaseResponse {
    private ArrayList<LiveRecordCommentListInfo> commentList;

    public LiveRecordCommentListInfos(JsonObject delegatedObj) {
        super(delegatedObj);
    }

    public ArrayList<LiveRecordCommentListInfo> getCommentList() {
        return commentList;
    }
}
