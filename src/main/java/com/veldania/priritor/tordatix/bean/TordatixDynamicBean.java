package com.veldania.priritor.tordatix.bean;

import java.io.Serializable;

/**
 * One short video of a member's list: the clip's cover and text, its author and how often it was
 * watched.
 */
public class TordatixDynamicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String videoId;
    private String userId;
    private String nickName;
    private String userLogo;
    private String description;
    private String coverUrl;
    private String followNum;
    private String createTime;

    public String getVideoId() {
        return videoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getCreateTime() {
        return createTime;
    }
}
