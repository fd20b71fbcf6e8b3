/*
 * Lists MineListInfo rows in two layouts: an item with a title gets a full row with title,
 * content, icon, arrow and content image, and an item without one gets a plain group row. getView
 * rebuilds a recycled view when its layout kind differs from the new item's. It detects this by
 * whether the holder's title field is null. setItems swaps the list and redraws.
 */
package app.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.MineListInfo;

import java.util.List;

public final class MineListAdapter extends BaseAdapter {
	private List<MineListInfo> items;
	private Context context;

	public MineListAdapter(Context context, List<MineListInfo> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final List<MineListInfo> getItems() {
		return items;
	}

	public final void setItems(List<MineListInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null or empty list counts as zero rows.
		return this.items == null || this.items.size() <= 0 ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int p) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (null == items || items.isEmpty()) {
			// With no data, getCount is zero, so after a redraw the list view asks for no rows.
			return null;
		} else {
			final MineListInfo item = items.get(position);

			final MineViewHolder holder;
			// Example: a titled item landing on a recycled group row finds a holder whose title is
			// null, so a full row is inflated; when the kinds match, the view and holder are
			// reused.
			if (convertView == null || TextUtils.isEmpty(item.getTitle())
					!= (((MineViewHolder) convertView.getTag()).title == null)) {
				holder = new MineViewHolder();

				LayoutInflater mInflater = LayoutInflater.from(context);

				// The layout is picked from the item bound to a new view; a recycled view is
				// reused only when its layout matches the new item.
				if (!TextUtils.isEmpty(item.getTitle())) {
					convertView = mInflater.inflate(
							R.layout.mine_live_item, parent, false);
					holder.title = (TextView) convertView
							.findViewById(R.id.mine_listview_item_txtTitle);
					holder.content = (TextView) convertView
							.findViewById(R.id.mine_listview_item_txtContent);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.mine_listview_item_img);
					holder.arrow = (ImageView) convertView
							.findViewById(R.id.mine_listview_item_imgRightArrow);
					holder.contentImage = (ImageView) convertView
							.findViewById(R.id.mine_listview_item_imgContent);
				} else {
					convertView = mInflater.inflate(
							R.layout.discover_group_item, parent, false);
				}
				// Group rows get an empty holder too, so its null title marks them for the next
				// reuse check.
				convertView.setTag(holder);
			} else {
				holder = (MineViewHolder) convertView.getTag();
			}

			// Only titled rows touch holder views; on a group-layout holder these fields are null,
			// so titled items are always bound to a full item view.
			if (!TextUtils.isEmpty(item.getTitle())) {
				// Visibilities are set on every bind because the view may be recycled from another
				// titled row.
				holder.content.setVisibility(View.VISIBLE);
				holder.contentImage.setVisibility(View.GONE);
				// Content text is set only when non-empty, so otherwise the row keeps whatever
				// text it already had.
				if (!TextUtils.isEmpty(item.getContent())) {
					holder.content.setText(item.getContent());
				}
				holder.title.setText(item.getTitle());
				// An image URL takes precedence over the resource id, and a zero id leaves the
				// icon untouched.
				if (!TextUtils.isEmpty(item.getImage())) {
					ImageLoader.getInstance().displayImage(item.getImage(), holder.icon);
				} else if (item.getImgId() != 0) {
					holder.icon.setImageResource(item.getImgId());
				}
				holder.arrow
						.setBackgroundResource(R.drawable.arrow_gray);
				holder.icon.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * For group rows every field stays null.
	 */
	final class MineViewHolder {
		TextView title;
		TextView content;
		ImageView icon;
		ImageView arrow;
		ImageView contentImage;
	}
}
