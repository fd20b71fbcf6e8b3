/*
 * Renders notices in the same message history row layout as a plain notice list and also fills a
 * nick view with each notice's nick. Title, two-line content and formatted date are bound on every
 * call. The bound Notice is left on the public holder that the row carries as its tag. addItem and
 * clear change the caller's list in place without notifying the view.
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

public final class NoticeNickAdapter extends BaseAdapter {

	private List<Notice> items;
	private Context context;

	public NoticeNickAdapter(Context context, List<Notice> news) {
		this.context = context;
		this.items = news;
	}

	@Override
	public int getCount() {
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
		NoticeNickHolder holder = null;
		
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.msgpush_history_item, null);
			holder = new NoticeNickHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_msgpush_history_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_msgpush_history_item_content);
			holder.nick = (TextView) convertView.findViewById(R.id.tv_msgpush_history_item_nick);
			holder.time = (TextView) convertView.findViewById(R.id.tv_msgpush_history_item_time);
			
			convertView.setTag(holder);
		} else {
			holder = (NoticeNickHolder) convertView.getTag();
		}
		
		Notice n = items.get(position);
		
		holder.title.setText(n.title());
		holder.content.setText(n.content());
		holder.content.setMaxLines(2);
		holder.nick.setText(n.nick());
		// Concatenating with an empty string turns the date into its String form before it is
		// formatted.
		holder.time.setText(ObjectUtils.formatDate(""+ n.date()));
		holder.notice = n;
		
		return convertView;
	}

	public static final class NoticeNickHolder {
		public Notice notice;
		TextView title;
		TextView content;
		TextView nick;
		TextView time;
	}

	public final void addItem(Notice item) {
		items.add(item);
	}
	
	public final void clear() {
		// getCount and getView read items without this null check, so a null list is tolerated
		// only here.
		if (items != null)
			items.clear();
	}
}
