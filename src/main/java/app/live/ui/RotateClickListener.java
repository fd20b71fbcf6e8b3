/*
 * Rotate button handler. startPlayer reads the view's rotate state when a stream starts.
 */
package app.live.ui;

import android.view.View;

final class RotateClickListener implements View.OnClickListener {
    final LiveMeetingPresenter presenter;

    RotateClickListener(LiveMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.playerView.rotate();
    }
}
