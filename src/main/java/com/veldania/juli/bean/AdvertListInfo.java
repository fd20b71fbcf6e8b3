package com.veldania.juli.bean;

import java.util.List;

/**
 * The ad list's reply: code 1 and the ads of the asked position in data.
 */
public class AdvertListInfo {
    private int code;
    private List<AdvertBean> data;

    public int getCode() {
        return code;
    }

    public List<AdvertBean> getData() {
        return data;
    }
}
