package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A group chat a live offers to join.
 */
public class GroupChatBean implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;

    private long gid;
    private String groupName;
    private String avatar;
    private int isSelect;

    public long getGid() {
        return gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsSelect() {
        return isSelect;
    }
}
