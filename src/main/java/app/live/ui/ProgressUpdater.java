/*
 * Writes the presenter's elapsed seconds to the current-time label as mm:ss on the UI thread, so
 * 125 seconds shows as 02:05.
 */
package app.live.ui;

final class ProgressUpdater implements Runnable {
    final ProgressTask task;


    ProgressUpdater(ProgressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        String formatted = String.format("%02d:%02d", new Object[] {
                Long.valueOf(task.presenter.elapsedTime / 60L),
                Long.valueOf(task.presenter.elapsedTime % 60L) });
        task.presenter.playerView.setCurrentDuration(formatted);
    }
}
