package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A row of the follow or fans list: the user and the follow relation (1 one way, 2 mutual).
 */
public class LiveFanceInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private long userId;
    private String nickname;
    private String userImage;
    private int followType;

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }
}
