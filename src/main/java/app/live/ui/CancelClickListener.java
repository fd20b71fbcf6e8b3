package app.live.ui;

import android.view.View;

import com.veldania.priritor.live.views.LiveDialog;

/**
 * Closes the confirmation dialog without sending a request.
 */
final class CancelClickListener implements View.OnClickListener {
	
	/**
	 * Kept but not used when closing.
	 */
	private final FanceListPresenter presenter;
	private final LiveDialog dialog;

	CancelClickListener(FanceListPresenter fanceListPresenter,
			final LiveDialog dialog) {
		this.presenter = fanceListPresenter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
	}
}
