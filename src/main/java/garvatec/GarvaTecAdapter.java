/*
 * Adapter for a wallet list that keeps its own copy of GarvaTec items and draws each one as one of
 * two row types. getItemViewType picks the type from the item's charge text. isEnabled and getView
 * both rely on that choice: rows with charge text are clickable and show a title and a gray arrow,
 * while the rest use a plain group layout and are disabled.
 */
package garvatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.ydypt.module.GarvaTec;

import java.util.ArrayList;

/**
 * 我的钱包adapter
 * 
 */
public final class GarvaTecAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter owns this list. setPurses copies entries into it, so later changes to the
	 * caller's list do not reach the adapter.
	 */
	private ArrayList<GarvaTec> purses = new ArrayList<GarvaTec>();
	private final LayoutInflater inflater;

	public GarvaTecAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces all current items with the given ones. A null argument keeps the current items.
	 */
	public void setPurses(ArrayList<GarvaTec> purses) {
		if (purses != null) {
			this.purses.clear();
			this.purses.addAll(purses);
		}
	}

	@Override
	public int getCount() {
		return this.purses.size();
	}

	@Override
	public Object getItem(int position) {
		return this.purses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {

		// Only type-0 rows, which have charge text, can be clicked. Type-1 rows act as
		// non-clickable separators.
		return getItemViewType(position) == 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType can return (0 and 1), so that ListView
		// recycles each layout only for rows of its own type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 needs charge text that is non-null and non-empty by ObjectUtils; anything else is
		// type 1. An out-of-range position throws from ArrayList.get.
		GarvaTec item = purses.get(position);
		if (item.getCharge() != null && ObjectUtils.isNotEmpty(item.getCharge())) {
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GarvaTec item = this.purses.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			if (getItemViewType(position) == 0) {
				convertView = inflater.inflate(R.layout.mine_listview_item,
						parent, false);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.mine_listview_item_txtTitle);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.mine_listview_item_img);
				holder.arrowIcon = (ImageView) convertView
						.findViewById(R.id.mine_listview_item_imgRightArrow);
			} else {
				// Type-1 rows get an empty holder with no view references. The binding below skips
				// them, so nothing reads those null fields.
				convertView = inflater.inflate(R.layout.discover_group_item,
						parent, false);
			}
			convertView.setTag(holder);
		} else {
			// Because view types are declared, a recycled view always comes from a row of the same
			// type, so its holder fits the layout.
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the title and arrow are set. The icon reference is looked up but never filled.
		if (item != null && getItemViewType(position) == 0) {
			holder.titleText.setText(item.getCharge());
			holder.arrowIcon.setBackgroundResource(R.drawable.mine_arrow_gray);
		}

		return convertView;
	}

	static final class ViewHolder {
		ImageView icon, arrowIcon;
		TextView titleText;
	}
}
