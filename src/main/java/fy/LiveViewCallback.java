package fy;

/**
 * What the member card tells the room screen: a follow of the host, and the user's silence and
 * admin rights changing.
 */
public interface LiveViewCallback {
    void doFollowHost();

    void followHost(String userId, String nickName);

    void setSilence(boolean isAllSilence);

    void setAdmin(boolean isCancel, int type);
}
