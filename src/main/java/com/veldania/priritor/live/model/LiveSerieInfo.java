package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A live series: price, sale, and the user's follow state.
 */
public class LiveSerieInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String liveSerieId;
    private String title;
    private String description;
    private String liveThumb;
    private String shortUrl;
    private String appAccount;
    private int liveNum;
    private int price;
    private String rmbPrice;
    private int salePrice;
    private long saleEndTime;
    private boolean isCost;
    private boolean isPaid;
    private int userForeshowStatus;

    public String getLiveSerieId() {
        return liveSerieId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public int getPrice() {
        return price;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public boolean getIsCost() {
        return isCost;
    }

    public boolean getIsPaid() {
        return isPaid;
    }

    public int getUserForeshowStatus() {
        return userForeshowStatus;
    }

    /** Whether the series is on sale. */
    public boolean isSale;

    public boolean getIsSale() {
        return isSale;
    }
}
