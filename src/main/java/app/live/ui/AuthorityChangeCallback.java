/*
 * Second step of a role change: once the room accepts the new authority, it asks the role
 * controller to switch to the stored role and hands off to ChangeRoleCallback, which opens or
 * closes media.
 */
package app.live.ui;

import com.tencent.av.sdk.AVRoomMulti;
import com.veldania.priritor.live.avcontrollers.AvController;
import com.veldania.priritor.live.utils.SxbLog;

final class AuthorityChangeCallback extends AVRoomMulti.ChangeAuthorityCallback {
    final ChatManager chatManager;
    final String role;
    final boolean openMedia;

    AuthorityChangeCallback(final ChatManager chatManager, final String role, final boolean openMedia) {
        this.chatManager = chatManager;
        this.role = role;
        this.openMedia = openMedia;
    }

    @Override
    protected void onChangeAuthority(final int result) {
        SxbLog.i(ChatManager.TAG, "changeAuthority code " + result);
        // Only result 0 continues the chain; any other code just gets logged.
        if (result == 0) {
            AvController.getInstance().getRoleController()
                    .changeAVControlRole(role, new ChangeRoleCallback(chatManager, openMedia));
        }
    }
}
