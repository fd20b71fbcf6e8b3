/*
 * Renders chat messages as list rows and chooses each row's look from the ChatMeetEntity's type.
 * Type 18 is a user message with avatar, name, role badge and emoji-converted text. Types 17, 7,
 * 10 and 71 are system lines prefixed with live_system_info_text, shown on a transparent
 * background without avatar, name or badge. Rows reuse a ChatViewHolder stored under the tag_first
 * key, so each type branch sets every view's visibility again. Avatar taps report the row position
 * to the OnMsgItemClickListener.
 */
package app.live;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.ChatMeetEntity;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.live.utils.ThemeUtils;
import app.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
    private static String tag = ChatMsgAdapter.class.getSimpleName();

    private List<ChatMeetEntity> items = null;
    private Context context;
    private OnMsgItemClickListener listener;

    public ChatMsgAdapter(Context context, ArrayList<ChatMeetEntity> mArrayListChatMeetEntityAllMsg) {
        this.context = context;
        this.items = mArrayListChatMeetEntityAllMsg;
    }

    public void setOnMsgItemClickListener(OnMsgItemClickListener onMsgItemClickListener) {
        this.listener = onMsgItemClickListener;
    }

    /**
     * Replaces only the list reference; the caller must call notifyDataSetChanged for the rows to
     * update.
     */
    public void setItems(ArrayList<ChatMeetEntity> data) {
        this.items = data;
    }

    public int getCount() {
        // The list passed in must be non-null, since size() is called on it.
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The row index doubles as the id, so ids do not stay with a message when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChatViewHolder holder;

        if (convertView == null) {
            holder = new ChatViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_chatmsg_meet, null);
            holder.content = (TextView) convertView.findViewById(R.id.tv_sender_text);
            holder.avatar = (ZSImageView) convertView.findViewById(R.id.zs_sender_headicon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_sender_name);
            holder.role = (TextView) convertView.findViewById(R.id.tv_sender_role);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            // Recycled rows are forced visible before they are bound.
            convertView.setVisibility(View.VISIBLE);
            holder = (ChatViewHolder) convertView.getTag(R.id.tag_first);
        }

        ChatMeetEntity entity = items.get(position);
        String msgAll = "";
        if (entity != null) {
            // Type 18, a user message: all three header views are shown again, because a recycled
            // row may come from a system line that hid them.
            if (entity.getType() == 18) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.VISIBLE);
                holder.role.setVisibility(View.VISIBLE);

                // Text color by role: 4 gives white, 1 gives green, and any other role gives gray.
                int mColorNormal = context.getResources().getColor(R.color.gray_cdcdcd);
                if (entity.getRole() == 4) {
                    mColorNormal = context.getResources().getColor(R.color.colorTextWhite);
                } else if (entity.getRole() == 1) {
                    mColorNormal = context.getResources().getColor(R.color.green_5fdaa4);
                }

                holder.name.setText(entity.getSenderName());
                // Role 4 gets the host badge and a translucent white rounded bubble with corner
                // value 10. Role 1 gets the presenter badge. Other roles hide the badge. Roles
                // other than 4 use the live_meet_chat_item_bg bubble.
                if (entity.getRole() == 4) {
                    holder.role.setText(R.string.live_meet_chat_role_host);
                    holder.role.setBackgroundResource(R.drawable.live_msg_role_bg_host);
                    holder.content.setBackgroundDrawable(ThemeUtils.createRoundDrawable(Color.parseColor("#99ffffff"), Color.parseColor("#99ffffff"), 10));
                } else if (entity.getRole() == 1) {
                    holder.role.setText(R.string.live_meet_chat_role_presenter);
                    holder.role.setBackgroundResource(R.drawable.live_msg_role_bg_presenter);
                    holder.content.setBackgroundResource(R.drawable.live_meet_chat_item_bg);
                } else {
                    holder.role.setVisibility(View.GONE);
                    holder.content.setBackgroundResource(R.drawable.live_meet_chat_item_bg);
                }
                // draw head icon
                holder.avatar.setImageUrl(entity.getHeadIcon(), ImageRequestHelper.createHeadOptions(context, R.drawable.live_head_placeholder));
                String content = entity.getContext();
                // A null content is shown as empty text, and only non-empty text goes through emoji
                // replacement.
                SpannableString sspanString = new SpannableString(content == null ? "" : content);
                if (!TextUtils.isEmpty(content)) {
                    sspanString = EmojiManager.getInstance().replaceWithEmoji(context, content);
                }
                holder.content.setText(sspanString);
                holder.content.setTextColor(mColorNormal);
            } else if (entity.getType() == 17) {
                msgAll = entity.getContext();
                // The content is expected to be "message,color"; without a comma n is -1 and
                // the whole content is shown in the default color.
                int n = msgAll.lastIndexOf(",");
                // E.g. "Welcome,#ff0000" gives msg "Welcome" and colorStr "#ff0000". With
                // "a,b,#00ff00" only the last comma splits, so msg is "a,b".
                String msg = n < 0 ? msgAll : msgAll.substring(0, n);
                String colorStr = n < 0 ? "" : msgAll.substring(n + 1, msgAll.length());
                int mColorNormal;
                mColorNormal = context.getResources().getColor(R.color.yellow_fffa6a);
                // A color string that cannot be parsed, e.g. "abc", throws
                // IllegalArgumentException, and the default yellow is kept.
                try {
                    if (n >= 0) {
                        mColorNormal = Color.parseColor(colorStr);
                    }
                } catch (IllegalArgumentException exception) {
                    exception.printStackTrace();
                }
                holder.content.setText(context.getResources().getString(R.string.live_system_info_text) + msg);
                holder.content.setTextColor(mColorNormal);
                holder.content.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                // The avatar is INVISIBLE and so keeps its space, while the name and badge are
                // GONE.
                holder.avatar.setVisibility(View.INVISIBLE);
                holder.name.setVisibility(View.GONE);
                holder.role.setVisibility(View.GONE);
            } else if (entity.getType() == 7 || entity.getType() == 10) {
                holder.content.setText(context.getResources().getString(R.string.live_system_info_text) + entity.getContext());
                holder.content.setTextColor(context.getResources().getColor(R.color.yellow_fffa6a));
                holder.content.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.avatar.setVisibility(View.INVISIBLE);
                holder.name.setVisibility(View.GONE);
                holder.role.setVisibility(View.GONE);
            } else if (entity.getType() == 71) {
                holder.content.setText(context.getResources().getString(R.string.live_system_info_text) + entity.getContext());
                holder.content.setTextColor(context.getResources().getColor(R.color.yellow_fffa6a));
                holder.content.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.avatar.setVisibility(View.INVISIBLE);
                holder.name.setVisibility(View.GONE);
                holder.role.setVisibility(View.GONE);
            }
        }
        // The listener is set again on each getView call, so a tap reports this row's position and
        // not the position the recycled view last held.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Logs the scrolling flag; both branches refresh the list in the same way.
        SxbLog.debug(tag, "notifyDataSetChanged->scroll: " + scrolling);
        if (!scrolling) {
            super.notifyDataSetChanged();
        } else {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Holds the four views found once at inflation, so recycled rows skip findViewById.
     */
    static final class ChatViewHolder {
        public TextView content, role, name;
        public ZSImageView avatar;
    }

    public interface OnMsgItemClickListener {
        void onItemClick(int position);
    }

    private boolean scrolling = false;
}
