package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A room notice sent as an IM command.
 */
public class LiveShowInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String liveId;
    private int type;
    private String message;
    private String color;

    public String getLiveId() {
        return liveId;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return color;
    }
}
