package com.veldania.priritor.video;

import java.io.Serializable;

/**
 * A video as a detail page names it: its address and its type id.
 */
public class VideoDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String netUrl;
    private String typeid;

    public String getNetUrl() {
        return netUrl;
    }

    public String getTypeid() {
        return typeid;
    }
}
