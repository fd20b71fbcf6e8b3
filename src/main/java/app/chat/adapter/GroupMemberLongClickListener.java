/*
 * A long press on a group member row opens a confirmation dialog tied to the adapter's activity.
 * OK removes the pressed position through DeleteConfirmListener, and Cancel only closes the
 * dialog. Returning true consumes the press, so the row's item click does not also run.
 */
package app.chat.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.veldania.priritor.R;

final class GroupMemberLongClickListener implements AdapterView.OnItemLongClickListener {

	final GroupMembersAdapter adapter;

	GroupMemberLongClickListener(GroupMembersAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Dialog confirmDialog = new Dialog(adapter.activity, R.style.dialog_alert_old);
		confirmDialog.setContentView(R.layout.im_group_del_user);
		View OkButton = confirmDialog.findViewById(R.id.im_group_del_user_ok);
		OkButton.setOnClickListener(new DeleteConfirmListener(this, position, confirmDialog));
		View cancelButton = confirmDialog.findViewById(R.id.im_group_del_user_cancel);
		cancelButton.setOnClickListener(new CancelConfirmListener(this, confirmDialog));
		confirmDialog.show();
		return true;
	}

}
