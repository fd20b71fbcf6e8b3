/*
 * Renders notices in the message history row layout, binding title, content limited to two lines,
 * and a formatted date. The list is the caller's own, and addItem and clear change it in place
 * without calling notifyDataSetChanged.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.module.Notice;
import com.veldania.priritor.utils.ObjectUtils;

import java.util.List;

public final class NoticeAdapter extends BaseAdapter {

	private List<Notice> items;
	private Context context;

	public NoticeAdapter(Context context, List<Notice> news) {
		this.context = context;
		this.items = news;
	}

	@Override
	public int getCount() {
		// items must be non-null here and in getView, which have no null check.
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeHolder holder = null;
		
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.msgpush_history_item, null);
			holder = new NoticeHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_msgpush_history_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_msgpush_history_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_msgpush_history_item_time);
			
			convertView.setTag(holder);
		} else {
			holder = (NoticeHolder) convertView.getTag();
		}
		
		Notice n = items.get(position);
		
		holder.title.setText(n.title());
		holder.content.setText(n.content());
		holder.content.setMaxLines(2);
		// Concatenating with an empty string turns the date value into its String form before
		// ObjectUtils.formatDate receives it.
		holder.time.setText(ObjectUtils.formatDate(""+ n.date()));
		// The holder is public and sits in the view's tag, so code holding the row view can read
		// the Notice bound to it.
		holder.notice = n;
		
		return convertView;
	}

	public static final class NoticeHolder {
		public Notice notice;
		TextView title;
		TextView content;
		TextView time;
	}

	public final void addItem(Notice item) {
		items.add(item);
	}
	
	public final void clear() {
		if (items != null)
			items.clear();
	}
}
