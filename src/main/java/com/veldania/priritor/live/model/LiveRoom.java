package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * The room of a live: its ids and viewer count.
 */
public class LiveRoom implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private int roomId;
    private int avRoomId;
    private int watchCount;

    public int getRoomId() {
        return roomId;
    }

    public int getAvRoomId() {
        return avRoomId;
    }

    public int getWatchCount() {
        return watchCount;
    }
}
