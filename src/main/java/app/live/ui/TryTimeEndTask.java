/*
 * Ends a trial on the UI thread. It hides the countdown, shows the big play button and the pay
 * dialog, and marks playback paused. The player stops with its frame cleared, and onAuthResult
 * later re-attaches the listener.
 */
package app.live.ui;

final class TryTimeEndTask implements Runnable {
    final LiveMeetingPresenter presenter;


    TryTimeEndTask(LiveMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.playerView.setTryTime(false, "");
        presenter.playerView.setBigPlayerBtnState(true, 1);

        presenter.hideController();
        presenter.playerView.showPayDialog();

        presenter.playState = 2;
        presenter.playerView.onPlayStateChange(presenter.playState);

        if (null != presenter.player) {
            presenter.player.stopPlay(true);
            presenter.player.setPlayListener(null);
        }
    }
}
