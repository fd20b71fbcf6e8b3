package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * The anchor (host) of a live: id, name, avatar and follow counts.
 */
public class LiveAnchorInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String nickname;
    private String userImage;
    private String liveId;
    private int fansCount;
    private int followCount;

    public LiveAnchorInfo(String userId, String nickname, String userImage) {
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

    public String getLiveId() {
        return liveId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }
}
