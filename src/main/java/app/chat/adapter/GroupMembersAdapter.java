/*
 * Binds group members to a SwipeListView whose rows hold a full-width content pane and a
 * right-side delete pane of fixed width. Tapping a row sends member operation 9 for that member
 * and opens the member's info screen. Removal goes through deleteListener, reached from each row's
 * delete button and, after setDeleteEnabled(true), from a long-press dialog. It refuses to remove
 * the current user; for anyone else it sends group operation 3 with that member's id, closes the
 * swipe pane and drops the row locally. Every notifyDataSetChanged also refreshes the activity
 * title with the member count.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarix.sdk.im.db.module.GroupMembers;
import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMGroupMebersActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.GroupNavigator;
import com.veldania.priritor.im.view.SwipeListView;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import im.dialog.TextInputDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 群成员适配器
 *
 */
public final class GroupMembersAdapter extends BaseAdapter {
	private final SwipeListView listView;
	/**
	 * members and activity are package-private; GroupMemberLongClickListener uses activity to
	 * build its dialog, and the delete flow goes through this adapter's fields.
	 */
	ArrayList<GroupMembers> members;
	IMGroupMebersActivity activity;
	private DisplayImageOptions displayOptions;
	/**
	 * Pixel width given to every row's right-hand delete pane.
	 */
	private final int rightWidth;
	private final long groupId;
	private boolean enableDelete;
	
	public Object getItem(int i) {
		return getMember(i);
	}

	public GroupMembersAdapter(ArrayList<GroupMembers> mList, IMGroupMebersActivity act, int rightWidth, SwipeListView listView, long groupId) {
		this.members = mList;
		this.activity = act;
		displayOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true)
			.cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(10))
			.showImageOnLoading(R.drawable.default_head)
			.build();
		this.rightWidth = rightWidth;
		this.listView = listView;
		this.groupId = groupId;
		
		// Set in the constructor, so row taps work whether or not deletion is enabled; the
		// position indexes members directly.
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GroupMembers member = getMember(position);
				GroupInviteManager.getInstance().sendMemberOperation(9, groupId, member.getMember_id());
				GroupNavigator.showMemberInfo(activity, member.getMember_id(),
						member.getGroup_id(), 2);
			}
		});
	}
	
	/**
	 * Passing false only stores the flag; a long-click listener set earlier stays attached.
	 */
	public void setDeleteEnabled(boolean enableDel) {
		this.enableDelete = enableDel;
		if (enableDelete) {
			listView.setOnItemLongClickListener(new GroupMemberLongClickListener(this));
		}
	}
	
	/**
	 * Shared by the row delete buttons and DeleteConfirmListener; position must index members at
	 * the moment it runs.
	 */
	ContactsAdapter.DeleteListener deleteListener = new ContactsAdapter.DeleteListener() {
		@Override
		public void onDelete(int position) {
			GroupMembers member = members.get(position);
			// The numeric member id is turned into a string to compare with the current user id,
			// so 1001 becomes "1001".
			if (AccountManager.getInstance().getUserId().equals(member.getMember_id() + "") ) {
				new TextInputDialog.Builder(activity);
				ToastUtils.makeText(activity, "不允许移除自己", Toast.LENGTH_SHORT);
				ToastUtils.show();
			} else {
				ArrayList<Long> arr = new ArrayList<Long>();                     //需要删除的人ID
				arr.add(member.getMember_id());
				// The group id is sent as a string, and the list holds only this member's id.
				GroupInviteManager.getInstance().sendGroupOperation(3, groupId + "", arr);
				// Closes the open swipe pane before the rows shift.
				listView.hideRightView();
				members.remove(position);
				// Goes through the override below, so the title count drops too, for example from
				// 5 to 4.
				GroupMembersAdapter.this.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Each refresh, including the one after a local removal, pushes the current count into the
		// activity title.
		activity.resetTitle(getCount());
	}

	@Override
	public int getCount() {
		return null == members ? 0 : members.size();
	}

	public GroupMembers getMember(int position) {
		// Returns null when there is no list at all.
		return null == members ? null : members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, final ViewGroup viewGroup) {
		GroupMembers item = getMember(i);
		MemberViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate( R.layout.im_swipe_contacts_list_view_row, viewGroup, false);
			holder = new MemberViewHolder();
			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_left);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.avatar = (ImageView) convertView.findViewById(R.id.row_iv_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.row_tv_title);
			holder.deleteButton = (Button) convertView.findViewById(R.id.row_btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		// Layout params are reset on every bind: the left pane fills the row and the right pane is
		// exactly rightWidth wide, so a full swipe uncovers just the delete pane.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.leftLayout.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rightLayout.setLayoutParams(lp2);

		// A new listener on each bind captures the current position i, so a recycled row deletes
		// the member it now shows.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteListener.onDelete(i);
			}});
		
		// Members without an avatar URL get the default head; the others load through ImageLoader
		// with rounded corners, caching and a loading placeholder.
		if (TextUtils.isEmpty(item.getMember_avatar())) {
			holder.avatar.setImageResource(R.drawable.default_head);
		} else {
		    ImageLoader.getInstance().displayImage(item.getMember_avatar(), holder.avatar, displayOptions);
		}
		
		String username; 
		// The member name is preferred and the nickname is the fallback; if both are empty the
		// name text is not updated.
		username = item.getMember_name();
		if (!TextUtils.isEmpty(username)) {
			holder.nameText.setText(username);
		} else {
			username =  item.getNick_name();
			if (!TextUtils.isEmpty(username)) {
				holder.nameText.setText(username);
			}
		}
		
		return convertView;
	}
	
	static final class MemberViewHolder {
		RelativeLayout leftLayout;
		RelativeLayout rightLayout;
		ImageView avatar;
		TextView nameText;
		Button deleteButton;
	}

}
