package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A gift together with its sender and the anchor it went to.
 */
public class GiftWithUerInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private GiftInfo giftInfo;
    private LiveUserInfo userInfo;
    private LiveAnchorInfo anchorInfo;
    private int giftCount;

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public LiveUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LiveUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public int getGiftCount() {
        return giftCount;
    }
}
