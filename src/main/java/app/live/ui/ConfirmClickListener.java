/*
 * Handles the confirm button of the unfollow dialog: it asks the presenter to send a "del" follow
 * request for the stored user id, then closes the dialog.
 */
package app.live.ui;

import android.view.View;

import com.veldania.priritor.live.views.LiveDialog;

final class ConfirmClickListener implements View.OnClickListener {

	private final FanceListPresenter presenter;
	private final String userId;
	private final LiveDialog dialog;

	ConfirmClickListener(FanceListPresenter fanceListPresenter,
			String id, final LiveDialog dialog) {
		this.presenter = fanceListPresenter;
		this.userId = id;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		presenter.operateFollow(userId, "del");
		dialog.dismiss();
	}

}
