package app.live.ui;

import android.view.View;

/**
 * Only dismisses. It is shared by the silence prompt built in GagClickListener.
 */
final class CancelClickListener implements View.OnClickListener {
    final LiveMemberController controller;

    CancelClickListener(LiveMemberController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View arg0) {
        controller.touristLoginDialog.dismiss();
    }
}
