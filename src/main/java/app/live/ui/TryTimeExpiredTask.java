/*
 * Runs each second while trial time remains. It shows the remaining time and stores the seconds
 * watched so far under the key that getSavedTryTime reads, so a reopened room continues the count.
 */
package app.live.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.priritor.live.LiveSdk;

final class TryTimeExpiredTask implements Runnable {
    final LiveMeetingPresenter presenter;

    TryTimeExpiredTask(LiveMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Example: tryTime 300, tryElapsed 100 and lastPlayedTime 120 leave 80 seconds, shown as
        // 01:20.
        int tryTimeEndLeft = (int) (presenter.roomInfo.getRecord().getTryTime() - presenter.tryElapsed - presenter.lastPlayedTime);
        String formatted = String.format("%02d:%02d", new Object[] {
                Integer.valueOf(tryTimeEndLeft / 60),
                Integer.valueOf(tryTimeEndLeft % 60) });
        presenter.playerView.setTryTime(true, formatted);
        presenter.playerView.setBigPlayerBtnState(false, 1);

        String key = "tryTime" + presenter.foreshowId + LiveSessionHelper.getUserId();
        SharedPreferences.Editor editor = LiveSdk.getAppContext().getSharedPreferences(presenter.prefName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, (int) (presenter.tryElapsed + presenter.lastPlayedTime));
        editor.apply();
    }
}
