package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A chat message of a meeting room with its sender role.
 */
public class LiveMeetMsgInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private int role;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
