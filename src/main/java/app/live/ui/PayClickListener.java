/*
 * Start-button handler. A viewer without view authority whose nonzero trial time has run out gets
 * the pay dialog; anyone else toggles playback. The tryTime check matters because isTryExpired
 * treats 0 as expired.
 */
package app.live.ui;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
    final LiveMeetingPresenter presenter;

    PayClickListener(LiveMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        if (presenter.roomInfo.getRecord().getViewAuthority() != 1 && presenter.roomInfo.getRecord().getTryTime() != 0 && presenter.isTryExpired()) {
            presenter.playerView.showPayDialog();
        } else {
            presenter.togglePlay();
        }
    }
}
