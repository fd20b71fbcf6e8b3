package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A comment on a replay, at a time into it.
 */
public class LiveRecordCommentListInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long timeSpan;
    private String content;

    public long getId() {
        return id;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public String getContent() {
        return content;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }
}
