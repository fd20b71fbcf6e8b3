/*
 * Last step of a role change: on success it either opens camera and mic and tells the host with
 * command 2051, or closes both.
 */
package app.live.ui;

import com.tencent.av.sdk.AVRoomMulti;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.utils.SxbLog;

final class ChangeRoleCallback implements AVRoomMulti.ChangeAVControlRoleCompleteCallback {
    final ChatManager chatManager;
    final boolean openMedia;

    ChangeRoleCallback(final ChatManager chatManager, final boolean openMedia) {
        this.chatManager = chatManager;
        this.openMedia = openMedia;
    }

    @Override
    public void OnComplete(final int result) {
        SxbLog.i(ChatManager.TAG, "changeRole code " + result);
        if (result == 0) {
            if (openMedia) {
                chatManager.openCameraAndMic();

                // The host's ChatManager.update handles 2051 by calling cancelInviteView for this
                // sender.
                chatManager.sendC2CCommand(2051, "", CurLiveInfo.getHostID());
            } else {
                chatManager.closeCameraAndMic();
            }

        }
    }
}
