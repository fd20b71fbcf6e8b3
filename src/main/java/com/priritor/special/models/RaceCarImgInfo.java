package com.priritor.special.models;

import com.veldania.priritor.module.ResponseObject;

/**
 * A banner image of the guess page (GuessHome/getGuessImgs): its picture URL and caption.
 */
public class RaceCarImgInfo extends ResponseObject {
    private String url;
    private String description;

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
