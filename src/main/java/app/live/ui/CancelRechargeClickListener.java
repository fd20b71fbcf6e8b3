/*
 * Closes the presenter's recharge dialog when its cancel button is clicked, without opening the
 * recharge page.
 */
package app.live.ui;

import android.view.View;

final class CancelRechargeClickListener implements View.OnClickListener {
    final SeriesDetailPresenter presenter;

    CancelRechargeClickListener(SeriesDetailPresenter binder) {
        this.presenter = binder;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.rechargeDialog.dismiss();
    }
}
