/*
 * Shows the names from a MapInfo list kept by reference, one text row per entry, and picks each
 * row's background by its place in the list.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.module.MapInfo;

import java.util.List;

public final class MapAdapter extends BaseAdapter {
	
	private Context context;
	private List<MapInfo> items;
	private LayoutInflater inflater;

	public MapAdapter(Context context, List<MapInfo> lists) {
		this.context = context;
		this.items = lists;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MapInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MapHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_map, null);
			holder = new MapHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tv_map);
			convertView.setTag(holder);
		} else {
			holder = (MapHolder)convertView.getTag();
		}
		
		// With several rows, the first gets the top-rounded background, the last gets the bottom
		// one and the rest get the middle one; for three items, positions 0, 1 and 2 get top,
		// middle and bottom. A single row gets its own background.
		if (items.size() > 1) {
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.rect_corner_top_default);
			} else if (position == items.size() - 1) {
				convertView.setBackgroundResource(R.drawable.rect_corner_bottom_default);
			}else {
				convertView.setBackgroundResource(R.drawable.rect_corner_middle_default);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.ydy_sign_in_adapter_bg);
		}
		
		holder.label.setText(items.get(position).getName());
		
		return convertView;
	}
	
	static final class MapHolder {
		TextView label;
	}
	
}
