/*
 * Carries the settings for pre-publishing a live session: title, start time, password, images,
 * ticket price, limit type, foreshow type and brief. It implements Serializable, so the whole
 * object can go through Java serialization. All fields are plain values with getters and setters,
 * and nothing here checks them.
 */
package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

public class LiveMeetingPublishInfo implements IDontObfuscate, Serializable {

    /**
     * These are candidate values for foreshowType, but the setter accepts any int without
     * comparing it to them.
     */
    public final static int FORE_SHOW_TYPE_MEETING_LIVE = 2;// 直播预发布：视频+图文直播（图文专场）
    public final static int FORE_SHOW_TYPE_FEE_LIVE = 3;// 直播预发布：视频+图文直播（收费专场）

    private String title;
    /**
     * The unit is not fixed here, and setBeginTime stores whatever long it is given.
     */
    private long beginTime;
    private String livePassword;
    private String liveImgUrl;
    /**
     * Kept as a String, so this class does no numeric parsing or rounding of the price.
     */
    private String ticketPrice;
    private int limitType;
    /**
     * Defaults to 0 when it is never set, which matches neither constant above.
     */
    private int foreshowType;



    private String brief;
    private String foreshowImgUrl;

    public String getBrief() {
        return brief;
    }

    public int getForeshowType() {
        return foreshowType;
    }

    public void setForeshowType(int foreshowType) {
        this.foreshowType = foreshowType;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getLivePassword() {
        return livePassword;
    }

    public void setLivePassword(String livePassword) {
        this.livePassword = livePassword;
    }

    public String getForeshowImgUrl() {
        return foreshowImgUrl;
    }

    public void setForeshowImgUrl(String foreshowImgUrl) {
        this.foreshowImgUrl = foreshowImgUrl;
    }

    public String getLiveImgUrl() {
        return liveImgUrl;
    }

    public void setLiveImgUrl(String liveImgUrl) {
        this.liveImgUrl = liveImgUrl;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }
}
