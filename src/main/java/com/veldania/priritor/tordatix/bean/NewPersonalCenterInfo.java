package com.veldania.priritor.tordatix.bean;

/**
 * A member's profile on the member page: name, avatar, signature, follower and following counts,
 * and whether the viewer follows the member (isFans 1).
 */
public class NewPersonalCenterInfo {

    private String nickname;
    private String head_img;
    private String signature;
    private int followers;
    private int following;
    private int isFans;

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSignature() {
        return signature;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getIsFans() {
        return isFans;
    }
}
