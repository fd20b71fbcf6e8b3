/*
 * Sends the silence request when the confirm button of the gag confirmation is tapped. It records
 * the member in controller.silenceTarget, which getMember returns, then sends request id 10025
 * with the room number turned into a string; the controller handles 10025 by calling setSilence
 * and closing the member dialog. The confirmation closes in every case, including when there is no
 * network.
 */
package app.live.ui;

import android.view.View;

import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.req.SilenceRequest;
import com.veldania.priritor.live.utils.NetworkUtils;

final class SilenceClickListener implements View.OnClickListener {
    final LiveMemberController controller;
    final MemberInfo info;

    SilenceClickListener(LiveMemberController controller, MemberInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void onClick(View arg0) {
        if (!NetworkUtils.isNetworkAvailable(controller.context)) {
            controller.touristLoginDialog.dismiss();
            return;
        }

        controller.silenceTarget = info;

        SilenceRequest request = new SilenceRequest(10025, controller);
        request.setParams(MySelfInfo.getInstance().getId(), info.getUserId(), CurLiveInfo.getLiveId
                (), "" + CurLiveInfo.getRoomNum());
        LiveApiClient.getInstance().sendRequest(controller.context, request);
        controller.touristLoginDialog.dismiss();
    }
}
