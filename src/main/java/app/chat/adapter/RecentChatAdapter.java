package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.module.ChatMsgEntity;
import com.veldania.priritor.im.render.MsgUtils;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.zensarix.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent chats list: each conversation's picture, name, last message (with its faces),
 * time and unread count.
 */
public final class RecentChatAdapter extends BaseAdapter {
	private final Context context;
	private final ListView listView;
	private List<MessageRecent> recents = new ArrayList<MessageRecent>();

	public RecentChatAdapter(Context context, ListView listView, List<MessageRecent> recents) {
		this.context = context;
		this.listView = listView;
		if (recents != null) {
			this.recents = recents;
		}
	}

	/** Shows these conversations; the caller refreshes the list. */
	public void setData(List<MessageRecent> recents) {
		this.recents = recents;
	}

	public MessageRecent getRecent(int position) {
		return recents.get(position);
	}

	@Override
	public int getCount() {
		return recents.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecent(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.im_recent_chat_item, listView, false);
			holder = new RecentViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.im_recent_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.im_recent_name);
			holder.content = (TextView) convertView.findViewById(R.id.im_recent_content);
			holder.time = (TextView) convertView.findViewById(R.id.im_recent_time);
			holder.unread = (TextView) convertView.findViewById(R.id.im_recent_unread);
			convertView.setTag(holder);
		} else {
			holder = (RecentViewHolder) convertView.getTag();
		}
		MessageRecent recent = getRecent(position);
		ImageLoader.getInstance().displayImage(recent.getAvatar(), holder.avatar, ImageLoaderUtils.headOptions);
		holder.name.setText(recent.getName());
		ChatMsgEntity last = new ChatMsgEntity();
		last.setText(recent.getContent());
		holder.content.setText(MsgUtils.formatMessage(context, last));
		holder.time.setText(ObjectUtils.formatTime(String.valueOf(recent.getTime())));
		holder.unread.setText(String.valueOf(recent.getUnread()));
		holder.unread.setVisibility(recent.getUnread() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static final class RecentViewHolder {
		ImageView avatar;
		TextView name;
		TextView content;
		TextView time;
		TextView unread;
	}
}
