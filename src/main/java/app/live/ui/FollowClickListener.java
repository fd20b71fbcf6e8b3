/*
 * Handles a tap on the follow label of the member dialog, which LiveMemberController binds once
 * user info arrives. With no network it only closes the dialog; when the SDK network is not ready
 * it closes the dialog and shows the tourist login prompt. Otherwise it follows when getIsFollow()
 * is 0 and unfollows when it is 1 or 2, then closes the dialog, and the request results come back
 * to the controller's onHttpResponse as toasts.
 */
package app.live.ui;

import android.text.TextUtils;
import android.view.View;

import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.SxbLog;

final class FollowClickListener implements View.OnClickListener {
    final LiveMemberController controller;
    final MemberInfo info;

    FollowClickListener(LiveMemberController controller, MemberInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(controller.context)) {
            controller.memberDialog.dismiss();
        } else if (!LiveSdk.isNetworkReady()) {
            controller.memberDialog.dismiss();
            controller.showTouristLoginDialog();
        } else {
            // Follow state comes from the 10019 user-info response; a value other than 0, 1 or 2
            // sends no request but still closes the dialog below.
            if (info.getIsFollow() == 0) {
                if (!NetworkUtils.isNetworkAvailable(controller.context)) {
                    controller.memberDialog.dismiss();
                    return;
                }
                SxbLog.debug(LiveMemberController.TAG, "关注这个用户");
                // When the followed user is the host, doFollowHost runs in addition to the chat
                // command and followHost further down.
                controller.followUser(info.getUserId());
                if(TextUtils.equals(info.getUserId(), CurLiveInfo.getHostID())) {
                    controller.callback.doFollowHost();
                }
                // This compares text, like the TextUtils.equals check above. The chat command and
                // followHost fire only when the followed user is the current host.
                if (TextUtils.equals(info.getUserId(), CurLiveInfo.getHostID())) {
                    controller.liveHelper.sendCmd(8, "");
                    if(controller.callback != null)
                        controller.callback.followHost(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname());
                }
            } else if (info.getIsFollow() == 1 || info.getIsFollow() == 2) {

                if (!NetworkUtils.isNetworkAvailable(controller.context)) {
                    controller.memberDialog.dismiss();
                    return;
                }
                SxbLog.debug(LiveMemberController.TAG, "取消这个用户");
                controller.unfollowUser(info.getUserId());
            }

            // Reached after follow, unfollow or an unknown state; the early returns above have
            // already closed the dialog themselves.
            controller.memberDialog.dismiss();
        }
    }
}
