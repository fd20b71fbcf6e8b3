/*
 * Cancel button handler for the member-removal confirmation dialog: it only dismisses the dialog
 * and leaves the member list untouched.
 */
package app.chat.adapter;

import android.app.Dialog;
import android.view.View;

final class CancelConfirmListener implements View.OnClickListener {
	final GroupMemberLongClickListener longClickListener;
	final Dialog dialog;

	CancelConfirmListener(GroupMemberLongClickListener listener, Dialog dialog) {
		this.longClickListener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
