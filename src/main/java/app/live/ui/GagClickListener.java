/*
 * Opens a confirmation for silencing a member from the member dialog. It reuses the controller's
 * shared touristLoginDialog, building it with the title layout only if no dialog exists yet, so
 * whichever opener runs first fixes its layout. Each tap rewrites the message, the confirm label
 * and the confirm listener, which becomes a SilenceClickListener for this member, then shows the
 * confirmation and closes the member dialog.
 */
package app.live.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.live.views.LiveDialog;

final class GagClickListener implements View.OnClickListener {
    final LiveMemberController controller;
    final MemberInfo info;

    GagClickListener(LiveMemberController controller, MemberInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        SxbLog.debug(LiveMemberController.TAG, "禁言这个用户");
        if (!NetworkUtils.isNetworkAvailable(controller.context)) {
            controller.memberDialog.dismiss();
            return;
        }

        // Cancel is bound only when this code builds the dialog; if showTouristLoginDialog built
        // it first, its layout and cancel listener stay.
        if (controller.touristLoginDialog == null) {
            controller.touristLoginDialog = new LiveDialog(controller.context, R.layout.live_dialog_title);
            Button btnCancel = (Button) controller.touristLoginDialog.findViewById(R.id.dialog_cancel);
            controller.touristLoginDialog.setCanceledOnTouchOutside(false);
            btnCancel.setOnClickListener(new CancelClickListener(controller));
        }

        TextView tvMessage = (TextView) controller.touristLoginDialog.findViewById(R.id.dialog_message_info);
        tvMessage.setText(controller.context.getResources().getString(R.string.live_member_silence_dialog));
        Button btnConfirm = (Button) controller.touristLoginDialog.findViewById(R.id.dialog_confirm);
        btnConfirm.setText(R.string.live_dialog_silence_member);
        btnConfirm.setOnClickListener(new SilenceClickListener(controller, info));
        controller.touristLoginDialog.show();
        controller.memberDialog.dismiss();
    }
}
