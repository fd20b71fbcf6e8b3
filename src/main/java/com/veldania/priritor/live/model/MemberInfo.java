package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A member of a live room as the member card shows it.
 */
public class MemberInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String nickname;
    private String userImage;
    private int role;
    private int charmCount;
    private int followCount;
    private int fansCount;
    private int isFollow;
    private String signature;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getCharmCount() {
        return charmCount;
    }

    public void setCharmCount(int charmCount) {
        this.charmCount = charmCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
