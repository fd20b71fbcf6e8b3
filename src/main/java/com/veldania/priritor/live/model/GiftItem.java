package com.veldania.priritor.live.model;

/**
 * A gift banner on screen: the gift, its sender and the count shown.
 */
public class GiftItem {
    private GiftInfo giftInfo;
    private String userId;
    private String userName;
    private String userImage;
    private int currentCount;
    private int totalCount;
    private int step;
    private String countText;
    private long time;

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setGiftCount(int giftCount) {
        this.totalCount = giftCount;
    }

    public void setJumpNum(int jumpNum) {
        this.step = jumpNum;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getStep() {
        return step;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
