package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * Room state synchronised to viewers as an IM command.
 */
public class SynchronizeInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String liveId;

    public String getLiveId() {
        return liveId;
    }
}
