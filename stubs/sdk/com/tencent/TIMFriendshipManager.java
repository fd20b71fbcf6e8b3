// Stand-in for the Tencent IM SDK: the signed-in user's profile, kept in memory.
package com.tencent;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private String nickName;
    private String faceUrl;

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName, TIMCallBack callback) {
        this.nickName = nickName;
        callback.onSuccess();
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callback) {
        this.faceUrl = faceUrl;
        callback.onSuccess();
    }

    /** The profile of the signed-in user; an error when nobody is signed in. */
    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callback) {
        String identifier = TIMManager.getInstance().getLoginUser();
        if (identifier == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        callback.onSuccess(getProfile(identifier));
    }

    TIMUserProfile getProfile(String identifier) {
        return new TIMUserProfile(identifier, nickName, faceUrl);
    }
}
