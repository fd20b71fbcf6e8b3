package app.chat.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.im.render.MsgUtils;
import com.veldania.priritor.module.ChatMsgEntity;
import com.veldania.priritor.utils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import im.dialog.ChatTextPopDialog;

/**
 * A conversation's messages as bubbles: the user's own on the right, others' on the left with
 * the sender's name; text shows its faces (a tap enlarges it), an expression its picture.
 */
public final class ImChatAdapter extends BaseAdapter {
	private final Activity activity;
	private final long userId;
	private List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();

	public ImChatAdapter(Activity activity, long userId) {
		this.activity = activity;
		this.userId = userId;
	}

	public void setMessages(List<ChatMsgEntity> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return messages.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BubbleHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.im_chat_item, parent, false);
			holder = new BubbleHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.im_chat_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.im_chat_name);
			holder.text = (TextView) convertView.findViewById(R.id.im_chat_text);
			holder.image = (ImageView) convertView.findViewById(R.id.im_chat_image);
			convertView.setTag(holder);
		} else {
			holder = (BubbleHolder) convertView.getTag();
		}
		final ChatMsgEntity message = messages.get(position);
		boolean mine = message.getSender_id() == userId;
		convertView.setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
		holder.name.setVisibility(mine ? View.GONE : View.VISIBLE);
		holder.name.setText(message.getSender_name());
		ImageLoader.getInstance().displayImage(message.getSender_avatar(), holder.avatar, ImageLoaderUtils.headOptions);
		File expression = new File(activity.getFilesDir() + "/priritor/gif" + File.separator + userId + File.separator
				+ message.getText());
		if (message.getMsg_type() == ChatMsgEntity.TYPE_EXPRESSION && expression.isFile()) {
			holder.image.setImageBitmap(BitmapFactory.decodeFile(expression.getPath()));
			holder.image.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
		} else {
			holder.text.setText(message.getMsg_type() == ChatMsgEntity.TYPE_TEXT
					? MsgUtils.formatMessage(activity, message) : activity.getString(R.string.im_expression));
			holder.text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ChatTextPopDialog.Builder(activity).setMessage(message).create().show();
				}
			});
			holder.text.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

	static final class BubbleHolder {
		ImageView avatar;
		TextView name;
		TextView text;
		ImageView image;
	}
}
