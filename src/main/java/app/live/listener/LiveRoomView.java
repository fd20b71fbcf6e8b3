package app.live.listener;

import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveSilenceAndAdminMsgInfo;
import com.veldania.priritor.live.model.RewordVeldaNiaBi;
import com.veldania.priritor.live.model.SynchronizeInfo;

import java.util.List;

/**
 * What a live room screen is told of its room: members coming and going, texts, likes, gifts,
 * the host's state, co-host invitations, recordings and the room's end.
 */
public interface LiveRoomView {
    void showVideoView(boolean isLeft, String identifier);

    void showInviteDialog();

    void hideInviteDialog();

    void refreshText(String id, String text, String name);

    void refreshInfoText(String id, String text, String senderName, int msgType);

    void refreshThumbUp(String senderId, String name, boolean isLeft);

    void refreshUI(String id);

    void cancelInviteView(String name);

    void memberJoin(String identifier, String name, String avatar);

    void memberQuit(String identifier, String name);

    void readyToQuit();

    void stopStreamSucc();

    void startRecordCallback(boolean isSuccess);

    void stopRecordCallback(boolean isSuccess, List<String> files);

    void hostLeave(String id, String name);

    void hostBack(String id, String name);

    void forceEnd(boolean isHost);

    void rewordVeldaNiaBi(RewordVeldaNiaBi rewordVeldaNiaBi);

    void receiveGift(boolean isSelf, GiftWithUerInfo giftWithUerInfo);

    void followHost(String userId, String nickName);

    void synchronizeInfo(SynchronizeInfo synchronizeInfo);

    void lossRateHigh(int loss);

    void memberAdmin(LiveSilenceAndAdminMsgInfo info);

    void memberSilence(String memberId);
}
