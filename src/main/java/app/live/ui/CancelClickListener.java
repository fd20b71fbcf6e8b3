package app.live.ui;

import android.view.View;

import com.veldania.priritor.live.views.LiveDialog;

/**
 * Closes the confirmation dialog without sending a request. Only dismisses; it is also
 * shared by the silence prompt built in GagClickListener.
 */
final class CancelClickListener implements View.OnClickListener {
	
	/**
	 * Kept but not used when closing.
	 */
	private final FanceListPresenter presenter;
	private final LiveDialog dialog;
    final LiveMemberController controller;

	CancelClickListener(FanceListPresenter fanceListPresenter,
			final LiveDialog dialog) {
		this.presenter = fanceListPresenter;
		this.dialog = dialog;
		this.controller = null;
	}

    CancelClickListener(LiveMemberController controller) {
        this.presenter = null;
        this.dialog = null;
        this.controller = controller;
    }

	@Override
	public final void onClick(View arg0) {
		if (controller != null) {
			controller.touristLoginDialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}
}
