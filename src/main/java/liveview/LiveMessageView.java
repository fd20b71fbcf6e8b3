package liveview;

import com.veldania.priritor.live.model.SynchronizeInfo;

/**
 * A room screen the chat tells of its watcher count, of the live being paused or ended by the
 * server, and of the live's counts changing.
 */
public interface LiveMessageView {
    void doMemberIn(int watchCount);

    void forceEndLive(int type);

    boolean isAlreadyExits();

    void synchronizeInfo(SynchronizeInfo synchronizeInfo);
}
