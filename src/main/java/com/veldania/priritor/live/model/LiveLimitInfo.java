package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * Who may watch a live: type 0 free, 1 paid (price), 2 password.
 */
public class LiveLimitInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String price;
    private String password;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
