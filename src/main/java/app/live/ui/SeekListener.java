/*
 * Seek bar listener, set once in onRoomInfo. During a drag, seeking blocks progress events in
 * onPlayEvent. On release the player seeks, lastUpdateTime is stamped so events in the next 500 ms
 * are dropped, and the controls hide.
 */
package app.live.ui;

import android.view.View;
import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final LiveMeetingPresenter presenter;

    SeekListener(LiveMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
        // Only the live clock is rewritten here; other rooms format their labels in onPlayEvent.
        if (presenter.roomState == 1) {
            presenter.playerView.setCurrentDuration(String.format("%02d:%02d", new Object[] { Integer.valueOf(progress / 60), Integer.valueOf(progress % 60) }));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        presenter.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        presenter.seekPlayer(seekBar.getProgress());
        presenter.lastUpdateTime = System.currentTimeMillis();
        presenter.seeking = false;

        if (null != presenter.playerView.getVideoCountrollerView()) {
            presenter.playerView.getVideoCountrollerView().setVisibility(View.GONE);
        }
    }
}
