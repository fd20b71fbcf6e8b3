/*
 * A once-a-second tick that advances the live clock and, while a paid trial is counting, the trial
 * clock. It runs on the Timer's thread, so view work goes through runOnUiThread or the presenter's
 * handler. It cancels the whole timer once the activity is finishing.
 */
package app.live.ui;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
    final LiveMeetingPresenter presenter;

    ProgressTask(LiveMeetingPresenter instance) {
        this.presenter = instance;
    }

    @Override
    public final void run() {
        // Only a live room ticks, since roomState 1 already excludes 6.
        if ((presenter.roomState != 6) && (presenter.roomState == 1)) {
            presenter.elapsedTime += 1;
            presenter.playerView.getCtx().runOnUiThread(new ProgressUpdater(this));
            if (!presenter.playerView.getCtx().isFinishing()) {
                if ((presenter.roomInfo.getRecord().getLiveMode() == 3) && !(presenter.roomInfo.getRecord().getViewAuthority() == 1) && (presenter.roomInfo.getRecord().getTryTime() != 0) && presenter.tryPending) {
                    presenter.tryElapsed += 1;

                    // Example: tryTime 300 and lastPlayedTime 120 still show the countdown at
                    // tryElapsed 180. At 181 the trial ends, and clearing tryPending makes it end
                    // only once.
                    if (presenter.roomInfo.getRecord().getTryTime() >= presenter.tryElapsed + presenter.lastPlayedTime) {
                        presenter.handler.post(new TryTimeExpiredTask(presenter));
                    } else {
                        presenter.tryPending = false;

                        presenter.handler.post(new TryTimeEndTask(presenter));
                    }
                }
            } else {
                presenter.progressTimer.cancel();
                return;
            }
        }
    }
}
