package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * An interest circle a live offers to join.
 */
public class CircleOfInterestBean implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String interestId;
    private String interestName;
    private String avatar;
    private int isSelect;

    public String getInterestId() {
        return interestId;
    }

    public String getInterestName() {
        return interestName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsSelect() {
        return isSelect;
    }
}
