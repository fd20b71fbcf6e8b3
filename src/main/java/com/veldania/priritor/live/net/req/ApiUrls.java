package com.veldania.priritor.live.net.req;

/**
 * The paths of the live API on the server (LiveApiClient puts them on its host) and the page
 * sizes the live screens use.
 */
public final class ApiUrls {
    public static final int MEMBER_LIMIT = 20;
    public static final int PLAYER_GROUP = 20;

    public static final String SIGN = "live/sign";
    public static final String LIST = "live/list";
    public static final String COLLECTION_LIST = "live/collection/list";
    public static final String TICKET_LIST = "live/ticket/list";
    public static final String SERIES_FOCUS_LIST = "live/series/focus/list";
    public static final String COLLECT = "live/collect";
    public static final String REMIND = "live/foreshow/remind";
    public static final String FORESHOW_STATUS = "live/foreshow/status";
    public static final String MEET_PASSWORD = "live/meet/password";
    public static final String REVIEW_LIST = "live/review/list";
    public static final String REVIEW_DELETE = "live/review/delete";
    public static final String COMMENT_LIST = "live/comment/list";
    public static final String FOLLOW = "live/follow";
    public static final String FANS_LIST = "live/fans/list";
    public static final String USER_INFO = "live/user/info";
    public static final String SET_ROLE = "live/role";
    public static final String SILENCE = "live/silence";
    public static final String SHOP_LIST = "live/shop/list";
    public static final String GIFT_LIST = "live/gift/list";
    public static final String GIFT_SEND = "live/gift/send";
    public static final String BALANCE = "live/balance";
    public static final String BUY = "live/series/buy";
    public static final String SERIES_LIST = "live/series/list";
    public static final String SERIES_FOCUS = "live/series/focus";
    public static final String PUSH_URL = "live/push/url";
    public static final String VIDEO_URL = "live/video/url";
    public static final String MINE_LIST = "live/mine/list";
    public static final String STAR_LIST = "live/star/list";
    public static final String SEARCH = "live/search";
    public static final String MEET_CREATE = "live/meet/create";
    public static final String ROOM_INFO = "live/room/info";
    public static final String GROUP_JOIN = "live/group/join";

    private ApiUrls() {
    }
}
