/*
 * Base for list adapters that inflate one row layout from getLayoutId and fill it in bindView.
 * Rows are recycled through the view's tag, which holds a ListViewHolder. The holder caches
 * findViewById results by id, so each lookup runs once per row view.
 */
package app.live;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseListAdapter<T>
		extends ArrayAdapter<T> {
	protected Context context;
	public BaseListAdapter(Context context, List<T> mList) {
		// Resource id 0 is passed because getView inflates the layout itself.
		super(context, 0, mList);
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T t = getItem(position);
		ListViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(getLayoutId(), parent, false);
			viewHolder = new ListViewHolder(getContext(), convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		bindView(viewHolder, t, position);
		return convertView;
	}
	/**
	 * holder绑定的viewItem layout id
	 */
	protected abstract int getLayoutId();
	protected abstract void bindView(ListViewHolder holder, T t, int position);

	public static final class ListViewHolder  {

		private SparseArray<View> views;
		private View itemView;
		public ListViewHolder(Context context, View itemView) {
			this.itemView = itemView;
			this.views = new SparseArray<View>();
		}

		public <T extends View> T findView(int viewId) {
			View view = views.get(viewId);
			if (view == null) {
				view = itemView.findViewById(viewId);
				views.put(viewId, view);
			}
			// The cast is unchecked; asking for the wrong view type fails with ClassCastException
			// where the result is used.
			return (T) view;
		}

	}
}
