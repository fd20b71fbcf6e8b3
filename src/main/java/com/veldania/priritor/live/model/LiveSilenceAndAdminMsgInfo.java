package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A silence or admin change sent as an IM command.
 */
public class LiveSilenceAndAdminMsgInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String nickname;
    private int type;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public int getType() {
        return type;
    }
}
