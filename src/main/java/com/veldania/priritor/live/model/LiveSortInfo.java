package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * The paging cursor of a list row.
 */
public class LiveSortInfo implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }
}
