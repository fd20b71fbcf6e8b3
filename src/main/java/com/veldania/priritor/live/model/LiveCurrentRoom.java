package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * The room a host switched to, sent as an IM command.
 */
public class LiveCurrentRoom implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String liveId;
    private String roomId;
    private String relationId;

    public String getLiveId() {
        return liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
