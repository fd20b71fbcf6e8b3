package com.veldania.priritor.live.model;

/**
 * The room being watched or hosted now: its host, live, room numbers and share address. The room
 * screens set it on entering.
 */
public final class CurLiveInfo {
    private static String hostID;
    private static String hostName;
    private static String hostAvator;
    private static String liveId;
    private static String liveThumb;
    private static int roomNum;
    private static String chatRoomId;
    private static String shareShortUrl;
    private static int members;

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static String getHostAvator() {
        return hostAvator;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static String getLiveId() {
        return liveId;
    }

    public static void setLiveId(String liveId) {
        CurLiveInfo.liveId = liveId;
    }

    public static String getLiveThumb() {
        return liveThumb;
    }

    public static void setLiveThumb(String liveThumb) {
        CurLiveInfo.liveThumb = liveThumb;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static String getChatRoomId() {
        return chatRoomId;
    }

    public static void setChatRoomId(String chatRoomId) {
        CurLiveInfo.chatRoomId = chatRoomId;
    }

    public static String getShareShortUrl() {
        return shareShortUrl;
    }

    public static void setShareShortUrl(String shareShortUrl) {
        CurLiveInfo.shareShortUrl = shareShortUrl;
    }

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    /** The room's title. */
    public static String title;
}
