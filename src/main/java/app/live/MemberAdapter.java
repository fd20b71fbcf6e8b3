/*
 * Keeps the room's member list for a RecyclerView of avatars, with user ids kept unique under a
 * case-insensitive comparison. Members come in four ways: appending a page, prepending newcomers
 * and then trimming to PAGE_LIMIT, adding one, or removing one. Each of these locks on the adapter
 * and sends the matching notify call. Each row's view tag holds its MemberInfo, which the shared
 * click handler passes to the OnItemClickListener.
 */
package app.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.net.req.ApiUrls;
import com.veldania.priritor.live.utils.SxbLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter implements View.OnClickListener{
	private List<MemberInfo> members;
	private static final String TAG = MemberAdapter.class.getName();
	private Context context;
	/**
	 * Upper bound on list size, applied after prependMembers.
	 */
	private static final int PAGE_LIMIT = ApiUrls.MEMBER_LIMIT;
	/**
	 * A res-scheme URI whose path is the tourist head drawable's resource id, shown when a member
	 * has no image.
	 */
	private Uri touristHeadUri = new Uri.Builder().scheme("res").
			path(String.valueOf(R.drawable.live_tourist_head)).build();
	public MemberAdapter(Context context) {
		this.context = context;
		this.members = new ArrayList<MemberInfo>();
	}

	private OnItemClickListener listener = null;
	
	public final void appendMembers(List<MemberInfo> users) {
		synchronized (this) {
			// The old size is the first inserted index; for example, 20 members plus 5 incoming, 2
			// of them already listed, notifies 3 rows starting at 20.
			int start = this.members.size();
			this.addMembers(false , users);
			notifyItemRangeInserted(start , this.members.size() - start);
		}
	}

	/**
	 * With insert true, users is walked backwards and each entry goes to index 0, so [a, b] ends
	 * up as [a, b, old...]; otherwise entries are appended in order. Null entries and ids already
	 * present, including repeats within users, are skipped in both modes.
	 */
	private void addMembers(boolean insert, List<MemberInfo> users) {
		if (insert) {
			for (int i = users.size() - 1; i >= 0; i--) {
				MemberInfo addMem = users.get(i);
				if (addMem != null) {

					boolean hasMem = false;
					for (MemberInfo members : this.members) {
						if (addMem.getUserId().equalsIgnoreCase(members.getUserId())) {
							hasMem = true;
							break;
						}
					}
					if (!hasMem) {
						this.members.add(0, addMem);
					}
				}
			}
		} else {
			for (MemberInfo add : users) {
				if (add != null) {

					boolean hasMem = false;
					for (MemberInfo members : this.members) {
						if (add.getUserId().equalsIgnoreCase(members.getUserId())) {
							hasMem = true;
							break;
						}
					}
					if (!hasMem) {
						this.members.add(add);
					}
				}
			}
		}
	}

	/**
	 * Prepends, then trims to PAGE_LIMIT. The notify counts reflect only the rows actually added
	 * and removed.
	 */
	public final void prependMembers(List<MemberInfo> users) {
		synchronized (this) {
			// An empty list changes nothing and sends no notification.
			if (users.size() > 0) {
				int start = this.members.size();
				this.addMembers(true , users);
				// Example: if PAGE_LIMIT is 20 and 18 members are listed, 5 new ones are inserted
				// at 0, then the 3 rows from position 20 onward are reported removed.
				notifyItemRangeInserted(0, this.members.size() - start);
				if (this.members.size() > PAGE_LIMIT) {
					int position = PAGE_LIMIT;
					int count = this.members.size() - PAGE_LIMIT;
					// subList is a view of the old list, so its entries are copied into a new
					// ArrayList.
					List<MemberInfo> temp = this.members.subList(0, PAGE_LIMIT);
					this.members = new ArrayList<MemberInfo>();
					this.members.addAll(temp);
					notifyItemRangeRemoved(position, count);
				}
			}
		}
	}

	public final MemberInfo getMember(int position) {
		return this.members.get(position);
	}

	/**
	 * Returns false with no change when the id is already listed; otherwise the member goes to the
	 * top and row 0 is reported inserted.
	 */
	public final boolean addMember(MemberInfo men) {
		synchronized (this) {
			SxbLog.e(TAG, men.toString());
			for (MemberInfo members : this.members) {
				if (men.getUserId().equalsIgnoreCase(members.getUserId())) {
					return false;
				}
			}
			this.members.add(0, men);
			notifyItemInserted(0);
			return true;
		}
	}

	public final String getLastMemberId() {
		// An empty list or a null last entry yields an empty string.
		String uId = "";
		if (this.members != null && this.members.size() > 0) {
			MemberInfo info = this.members.get(this.members.size() - 1);
			if (info != null) {
				uId = info.getUserId();
				SxbLog.debug(TAG, "get more member id：" + info.getUserId() + ", name:" + info.getNickname());
			}
		}
		return uId;
	}

	public final void removeMember(MemberInfo men) {
		synchronized (this) {
			SxbLog.e(TAG, men.toString());
			Iterator<MemberInfo> iterator = this.members.iterator();
			// position counts the entries passed before the match, so it equals the removed index;
			// only the first match goes, and nothing is notified when none is found.
			int position = 0;
			boolean removed = false;
			while (iterator.hasNext()) {
				if (iterator.next().getUserId().equalsIgnoreCase(men.getUserId())) {
					iterator.remove();
					removed = true;
					break;
				}
				position++;
			}
			if (removed) {
				notifyItemRemoved(position);
			}
		}
	}

	@Override
	public int getItemCount() {
		return this.members.size();
	}

	public final class MemberViewHolder extends RecyclerView.ViewHolder {
		ZSImageView avatar;

		public MemberViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		// Inflating with a null parent drops the layout params declared on the item's root.
		View view = LayoutInflater.from(context).inflate(R.layout.item_room_member, null);
		MemberViewHolder holder = new MemberViewHolder(view);
		holder.avatar = (ZSImageView) view.findViewById(R.id.sdv_room_member);
		// The adapter itself handles clicks for every row and tells rows apart by their tags.
		view.setOnClickListener(this);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final MemberViewHolder item = (MemberViewHolder) holder;
		// The tag is set on every bind, so a recycled row reports its current member when clicked.
		item.itemView.setTag(this.members.get(position));
		
		final MemberInfo info = this.members.get(position);
		
		if(info != null){
			final String userImage = info.getUserImage();
			// A null or empty image falls back to the tourist head URI.
			if(TextUtils.isEmpty(userImage)){
				item.avatar.setImageUri(touristHeadUri, 
						ImageRequestHelper.createHeadOptions(context, R.drawable.live_head_placeholder));
			}else{
				item.avatar.setImageUrl(userImage, ImageRequestHelper.
						createHeadOptions(context, R.drawable.live_head_placeholder), new SimpleImageLoadingListener() {
							
							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
								// Once loading completes, the loaded URL is stored on the avatar
								// under the sdv_room_member key.
								item.avatar.setTag(R.id.sdv_room_member, userImage);
							}
						} , R.id.sdv_room_member);
			}
		}
	}
	
	public interface OnItemClickListener{
		void onItemClick(View v , MemberInfo member);
	}
	
	@Override
	public void onClick(View v) {
		if(this.listener != null){
			this.listener.onItemClick(v, (MemberInfo) v.getTag());
		}
	}
	
	public final void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
}
