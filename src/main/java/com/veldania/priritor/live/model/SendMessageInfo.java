package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A chat message sent as an IM command with its sender.
 */
public class SendMessageInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String liveId;
    private String userId;
    private String nickname;
    private String userImage;
    private String message;
    private int role;

    public String getLiveId() {
        return liveId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getMessage() {
        return message;
    }

    public int getRole() {
        return role;
    }
}
