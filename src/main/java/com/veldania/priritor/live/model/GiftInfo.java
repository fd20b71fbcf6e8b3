package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A gift of the gift market: id, price and the count being sent.
 */
public class GiftInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String giftId;
    private String giftName;
    private String imageUrl;
    private int giftPrice;
    private int giftCount;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public int getGiftCount() {
        return giftCount;
    }
}
