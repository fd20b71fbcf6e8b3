package view;

/**
 * The host's push screen as LivePushPresenter drives it: the push address came, the push began or
 * ended, and the time on air.
 */
public interface LivePushView {
    void getPushUrl(String liveId, String chatId, String rtmpUrl);

    void pushHasStart();

    void finishPush();

    void updateWallTime(long seconds);
}
