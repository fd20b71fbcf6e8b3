package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.module.listmodule.HotSearchItemData;

import java.util.List;

/**
 * The rows of a search word list (history or hot searches) in the given layout: the word in
 * search_item_text, and, where the layout has one, a search_item_delete button that asks the
 * OnItemRemoveListener to remove the row.
 */
public class ListItemAdapter extends BaseAdapter {

	public interface OnItemRemoveListener {
		void onItemRemove(int position);
	}

	private final Context context;
	private final List<?> items;
	private final int layoutId;
	private OnItemRemoveListener removeListener;

	public ListItemAdapter(Context context, List<?> items, int layoutId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	public void setOnItemRemoveListener(OnItemRemoveListener listener) {
		this.removeListener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
		((TextView) view.findViewById(R.id.search_item_text)).setText(textOf(items.get(position)));
		View delete = view.findViewById(R.id.search_item_delete);
		if (delete != null) {
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (removeListener != null) {
						removeListener.onItemRemove(position);
					}
				}
			});
		}
		return view;
	}

	/** A hot search shows its title (its keyword when it has none); a history row is the word itself. */
	private static String textOf(Object item) {
		if (item instanceof HotSearchItemData) {
			HotSearchItemData hot = (HotSearchItemData) item;
			return hot.getTitle() != null ? hot.getTitle() : hot.getKeyword();
		}
		return String.valueOf(item);
	}
}
