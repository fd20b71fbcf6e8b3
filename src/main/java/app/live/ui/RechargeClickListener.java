/*
 * Handles the recharge dialog's confirm button: it opens the recharge page through the presenter,
 * then dismisses the dialog.
 */
package app.live.ui;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener {
    private final SeriesDetailPresenter presenter;

    RechargeClickListener(SeriesDetailPresenter binder) {
        this.presenter = binder;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.recharge();
        this.presenter.rechargeDialog.dismiss();
    }
}
