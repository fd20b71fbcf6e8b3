package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A user sending a gift: id, name, avatar and balance.
 */
public class LiveUserInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String nickname;
    private String userImage;
    private float sybCount;

    public LiveUserInfo(String userId, String nickname, String userImage) {
        this.userId = userId;
        this.nickname = nickname;
        this.userImage = userImage;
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

    public float getSybCount() {
        return sybCount;
    }
}
