package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A user action in a room sent as an IM command.
 */
public class LiveUserOpear implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String liveId;
    private String userId;
    private String nickname;
    private int type;

    public String getLiveId() {
        return liveId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }
}
