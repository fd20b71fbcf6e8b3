/*
 * OK button handler for the member-removal dialog: it passes the long-pressed row's position to
 * the adapter's delete listener, then dismisses the dialog.
 */
package app.chat.adapter;

import android.app.Dialog;
import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {
	final int position;
	final Dialog dialog;
	final GroupMemberLongClickListener longClickListener;

	DeleteConfirmListener(GroupMemberLongClickListener listener, int position, Dialog dialog) {
		this.longClickListener = listener;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The position was captured at long-press time, so it must still index the same member
		// when OK is pressed.
		longClickListener.adapter.deleteListener.onDelete(position);
		dialog.dismiss();
	}
}
