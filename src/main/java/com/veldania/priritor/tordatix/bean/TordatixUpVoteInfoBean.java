package com.veldania.priritor.tordatix.bean;

/**
 * One up-vote: the user who gave it, with logo and nickname, and when it was given.
 */
public class TordatixUpVoteInfoBean {

    private long userId;
    private String userLogo;
    private String userNickName;
    // 点赞时间，分页时作为 doGoodTime 传回
    private String doGoodTime;

    public TordatixUpVoteInfoBean(long userId, String userLogo) {
        this.userId = userId;
        this.userLogo = userLogo;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getDoGoodTime() {
        return doGoodTime;
    }
}
