package com.veldania.priritor.tordatix.bean;

import java.util.List;

/**
 * One short video as the video detail screen gets it: the clip, its author, whether the viewer
 * follows the author, and its up-votes.
 */
public class TordatixVideoInfoBean {

    private String userId;
    private String nickname;
    private String user_logo;
    private String title;
    private String description;
    private String videoUrl;
    private String coverUrl;
    private String duration;
    private String createTime;
    // 1 表示已关注作者
    private int isfollow;
    private int upvoteNum;
    private List<TordatixUpVoteInfoBean> upvoteList;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public int getUpvoteNum() {
        return upvoteNum;
    }

    public void setUpvoteNum(int upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public List<TordatixUpVoteInfoBean> getUpvoteList() {
        return upvoteList;
    }
}
