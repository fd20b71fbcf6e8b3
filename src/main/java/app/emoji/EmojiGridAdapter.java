/*
 * Binds a list of EmojiItem to grid cells and shows a popup preview while a cell is pressed.
 * getView reuses cells through a ViewHolder tag and attaches a PreviewTouchListener to each icon
 * whose item has a non-zero id. That listener opens a PopupWindow above the cell on press and
 * closes it on cancel or release. On release it also passes the emoji to the OnEmojiClickListener.
 * The listener is taken from the context when the context implements that interface, or from the
 * three-argument constructor.
 */
package app.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.utils.DisplayUtils;

import java.util.List;

/**
 * 描述：表情适配器
 */
public final class EmojiGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Set only from items.size() in the constructor, so getCount does not follow later changes to
     * the list.
     */
    private int count = 0;

    private LayoutInflater inflater;

    private List<EmojiItem> items;

    private OnEmojiClickListener listener;

    /**
     * Shared by all touch listeners of this adapter; each press inflates a fresh layout into it.
     */
    private LinearLayout previewLayout;

    private int previewWidth;// 预览宽度
    private int previewHeight;// 预览高度

    private int itemWidth;// item宽度

    private int verticalGap;// 垂直间隔

    private ImageView previewImage;
    private TextView previewText;

    public EmojiGridAdapter(final Context context, final List<EmojiItem> items) {
        this.context = context;
        // A context that implements the callback receives clicks without being passed in
        // explicitly.
        if (this.context instanceof OnEmojiClickListener) {
            listener = (OnEmojiClickListener) this.context;
        }
        inflater = LayoutInflater.from(context);
        this.items = items;
        count = items.size();
        previewWidth = DisplayUtils.dpToPx(context, 56.0F);
        previewHeight = DisplayUtils.dpToPx(context, 76.0F);
        itemWidth = DisplayUtils.dpToPx(context, 44.0F);
        // Vertical gap between the preview and its default drop-down position, used in the y
        // offset below.
        verticalGap = DisplayUtils.dpToPx(context, 44.0F);
    }


    public EmojiGridAdapter(final Context context, final OnEmojiClickListener listener, final List<EmojiItem> items) {
        this(context, items);
        // Assigned after the chained constructor, so an explicit listener replaces one taken from
        // the context.
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        final EmojiItem item = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.emoji_gridview_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The delete button keeps its selector image but loses the cell background.
        if (item.getId() == R.drawable.btn_live_msg_facedelete_selector) {
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(item.getId());
        } else if (!TextUtils.isEmpty(item.getCharacter())) {
            // A real emoji has character text, and the item is stored on the icon tag.
            holder.icon.setTag(item);
            holder.icon.setImageResource(item.getId());
        } else {
            // Blank padding items made by loadEmojis have id 0 and no character, so the cell is
            // cleared.
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageDrawable(null);
        }

        // Only items with a resource id get a new touch listener.
        if (item.getId() != 0) {
            holder.icon.setOnTouchListener(new PreviewTouchListener(convertView, item));
        }
        return convertView;
    }

    final class ViewHolder {

        public ImageView icon;

    }

    /**
     * Binds one anchor cell and its emoji; it keeps the popup it opened so later events of the
     * same gesture can close it.
     */
    private final class PreviewTouchListener implements View.OnTouchListener {

        private View anchorView;

        private EmojiItem emoji;

        private PopupWindow popup;

        public PreviewTouchListener(final View anchorView, final EmojiItem emoji) {
            this.anchorView = anchorView;
            this.emoji = emoji;
        }

        @Override
        public final boolean onTouch(final View v, final MotionEvent event) {

            // 以下为获取item在屏幕中的位置
            // 获取一个含有2个元素的一维数组
            final int[] arrayOfInt = new int[2];
            // 获得当前在屏幕中的绝对位置
            anchorView.getLocationOnScreen(arrayOfInt);

            // Returning true at the end consumes the whole gesture, so the click is reported here
            // on ACTION_UP.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The delete button gets no preview, but it still reports its click on
                    // release.
                    if (emoji.getId() != R.drawable.btn_live_msg_facedelete_selector) {
                        previewLayout = (LinearLayout) inflater.inflate(R.layout.im_emoji_preview,null);
                        // The last argument makes the popup focusable.
                        PopupWindow popup = new PopupWindow(previewLayout, previewWidth, previewHeight, true);

                        int[] location = new int[2];
                        anchorView.getLocationInWindow(location);

                        // Centers the preview over the cell; at density 2 the offset is
                        // -(112-88)/2 = -12 px.
                        int x = -(previewWidth - itemWidth) / 2;
                        int w = anchorView.getRootView().getWidth();
                        // Moves left in 5 px steps until the right edge no longer passes the root
                        // width; for example, with location 700, root width 720, preview 112 and x
                        // starting at -12, it takes 16 steps to reach -92.
                        while (location[0] + x + previewWidth - w > 0) {
                            x -= 5;
                        }
                        // The negative offset lifts the popup by its height plus verticalGap from
                        // showAsDropDown's default spot below the anchor.
                        int y = -previewHeight - verticalGap;

                        previewImage = (ImageView) previewLayout.findViewById(R.id.iv_emoji_preimg);
                        previewText = (TextView) previewLayout.findViewById(R.id.tv_emoji_pretext);
                        previewImage.setImageResource(emoji.getId());
                        if (!TextUtils.isEmpty(emoji.getCharacter())) {
                            // Square brackets are removed for the caption, so "[abc]" shows as
                            // "abc".
                            String text = emoji.getCharacter().replace("[", "").replace("]", "");
                            previewText.setText(text);
                        }
                        popup.setContentView(previewLayout);
                        popup.showAsDropDown(anchorView, x, y);
                        // Stored on the listener so the cancel or up event can dismiss it.
                        this.popup = popup;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                    break;
                // Release both closes the preview and fires the click callback.
                case MotionEvent.ACTION_UP:
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                    if (listener != null) {
                        listener.onEmojiClick(emoji);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
