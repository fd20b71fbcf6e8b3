package com.veldania.priritor.video;

import java.io.Serializable;

/**
 * The counts under a video (comments, up-votes, down-votes) and the user's own marks (1 = given).
 */
public class FootItemBeanSer implements Serializable {
    private static final long serialVersionUID = 1L;

    private int commentCount;
    private int upCount;
    private int downCount;
    private int isUp;
    private int isDown;
    private int isFavorator;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public int getIsFavorator() {
        return isFavorator;
    }

    public void setIsFavorator(int isFavorator) {
        this.isFavorator = isFavorator;
    }
}
