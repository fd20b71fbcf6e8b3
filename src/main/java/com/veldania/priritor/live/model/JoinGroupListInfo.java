/*
 * Holds one entry of a join-group list: a group id, a name, an icon URL, a join type and a join
 * status, each with a plain getter and setter.
 */
package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

public class JoinGroupListInfo implements IDontObfuscate {

    /**
     * Stored as text, because CheckMemberGroupResp fills it with String.valueOf of a group chat
     * gid or an interest-circle id.
     */
    private String groupId ;
    /**
     * In this code it is set only by CheckMemberGroupResp, to 3 for a group chat entry and to 1
     * for an interest-circle entry.
     */
    private int joinType ;
    private String groupHeadIconUrl ;
    private String groupName ;
    /**
     * Copied from the source bean's isSelect value.
     */
    private int joinStatus ;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public String getGroupHeadIconUrl() {
        return groupHeadIconUrl;
    }

    public void setGroupHeadIconUrl(String groupHeadIconUrl) {
        this.groupHeadIconUrl = groupHeadIconUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }
}
