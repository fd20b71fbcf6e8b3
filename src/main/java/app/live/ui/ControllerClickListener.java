/*
 * Taps on the video container restart the controls' show-then-hide countdown, but only in live (1)
 * or replay (2) rooms.
 */
package app.live.ui;

import android.view.View;

final class ControllerClickListener implements View.OnClickListener {
    final LiveMeetingPresenter presenter;

    ControllerClickListener(LiveMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        if ((presenter.roomState == 2) || (presenter.roomState == 1)) {
            presenter.resetControllerHideTimer();
        }
    }
}
