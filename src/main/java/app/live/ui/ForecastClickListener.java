/*
 * Subscribes to or unsubscribes from the broadcast's reminder, choosing by the presenter's
 * remindOpen flag. The presenter is the callback, and it flips the flag when a reply arrives.
 */
package app.live.ui;

import android.view.View;

import com.veldania.priritor.live.net.req.ForeshowRequest;

final class ForecastClickListener implements View.OnClickListener {
    final LiveMeetingPresenter presenter;

    ForecastClickListener(LiveMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // The request code comes back on the reply, and onHttpResponse uses it to pick the
        // broadcast state.
        if (presenter.remindOpen) {
            // 取消预约
            ForeshowRequest.unsubscribe(presenter.playerView.getCtx(), 23163, presenter, presenter.foreshowId
                    + "");
        } else {
            // 用户订阅 此直播
            ForeshowRequest.subscribe(presenter.playerView.getCtx(), 23161, presenter, presenter.foreshowId
                    + "");
        }
    }
}
