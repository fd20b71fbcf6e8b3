package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A part of a replay recording: its start, end and length.
 */
public class LiveRecordSplitsInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private long beginTime;
    private long finishTime;
    private long timeSpan;

    public long getBeginTime() {
        return beginTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getTimeSpan() {
        return timeSpan;
    }
}
