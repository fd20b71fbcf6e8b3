package com.veldania.juli.bean;

/**
 * The ad switch's reply: code 1 when ads are on for the asked position.
 */
public class AdSwitchInfo {
    private int code;

    public int getCode() {
        return code;
    }
}
