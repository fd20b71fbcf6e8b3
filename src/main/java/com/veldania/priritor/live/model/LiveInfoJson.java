package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;
import com.veldania.priritor.live.net.resp.LiveReviewStatusResp;

import java.io.Serializable;
import java.util.List;

/**
 * A room's live record: its title and share address, mode, price, viewing rights, state and play
 * addresses.
 */
public class LiveInfoJson implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private int liveMode;
    private int sybPrice;
    private int viewAuthority;
    private boolean collection;
    private String introductionUrl;
    private int isOpenRemind;
    private long timeSpan;
    private int pgcStatus;
    private long beginTime;
    private long serverCurrentTime;
    private String playUrl;
    private String msg;
    private List<LiveReviewStatusResp.RecordUrl> liveRecordUrl;
    private int tryTime;
    private String brief;
    private String title;
    private String shortUrl;

    public int getLiveMode() {
        return liveMode;
    }

    public int getSybPrice() {
        return sybPrice;
    }

    public int getViewAuthority() {
        return viewAuthority;
    }

    public boolean isCollection() {
        return collection;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public int getPgcStatus() {
        return pgcStatus;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getMsg() {
        return msg;
    }

    public List<LiveReviewStatusResp.RecordUrl> getLiveRecordUrl() {
        return liveRecordUrl;
    }

    public int getTryTime() {
        return tryTime;
    }

    public String getBrief() {
        return brief;
    }

    public String getTitle() {
        return title;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    /** The groups a viewer joins on entering. */
    public static class AutoInGroupBean implements IDontObfuscate, Serializable {
        private static final long serialVersionUID = 1L;

        private List<CommunityBean> community;
        private List<GroupChatBean> groupChat;
        private List<CircleOfInterestBean> circleOfInterest;

        public List<CommunityBean> getCommunity() {
            return community;
        }

        public List<GroupChatBean> getGroupChat() {
            return groupChat;
        }

        public List<CircleOfInterestBean> getCircleOfInterest() {
            return circleOfInterest;
        }
    }
}
