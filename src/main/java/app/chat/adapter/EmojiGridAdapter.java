/*
 * Feeds a grid of built-in emoji cells, each drawn from a FaceItem's drawable id. Touching a cell
 * opens a focusable preview popup above it with the emoji image and its text without brackets.
 * Lifting the finger closes the popup and reports the emoji to the click listener; a cancelled
 * touch only closes it. The listener comes from the context when the context implements
 * ExpressionClickListener, or from the second constructor. The delete-key face shows no preview
 * and only reacts on release.
 */
package app.chat.adapter;

import android.annotation.SuppressLint;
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

import app.face.FaceItem;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.view.ExpressionView;

import java.util.List;

/**
 * 内置emoji表情适配器
 */
public final class EmojiGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FaceItem> emojis;
	/**
	 * Cached from the list size in the constructor, so getCount does not follow later changes to
	 * the list.
	 */
	private int count = 0;
	/**
	 * Receives the chosen emoji on release; when null, touches only show and hide the preview.
	 */
	private ExpressionView.ExpressionClickListener rpli;
	private int previewWidth;
	private int previewHeight;
	private int xOffset;
	private int yOffset;
	/**
	 * The preview views live on the adapter, so each new press overwrites them with its own
	 * freshly inflated layout.
	 */
	private ImageView previewImage;
	private TextView previewText;
	private LinearLayout previewLayout;

	public EmojiGridAdapter(Context context, List<FaceItem> emojis) {
		this.context = context;

		if (this.context instanceof ExpressionView.ExpressionClickListener) {
			rpli = (ExpressionView.ExpressionClickListener) this.context;
		}
		this.inflater = LayoutInflater.from(context);
		this.emojis = emojis;
		count = emojis.size();
		// Converted to pixels once here; the touch listener uses these to size and place the
		// preview popup.
		previewWidth = DisplayUtils.dip2px(context, 56.0F);
		previewHeight = DisplayUtils.dip2px(context, 76.0F);
		xOffset = DisplayUtils.dip2px(context, 44.0F);
		yOffset = DisplayUtils.dip2px(context, 44.0F);
	}

	public EmojiGridAdapter(Context context, ExpressionView.ExpressionClickListener listener, List<FaceItem> emojis) {
		this(context, emojis);
		// The explicit listener replaces any listener taken from the context, even when it is
		// null.
		rpli = listener;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FaceItem face = emojis.get(position);

		EmojiViewHolder holder = null;
		if (null == convertView) {
			holder = new EmojiViewHolder();
			convertView = inflater.inflate(R.layout.emoji_gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (EmojiViewHolder) convertView.getTag();
		}

		// The delete-key face gets no background and shows its selector drawable directly.
		if (face.getId() == R.drawable.btn_msg_facedelete_selector) {
			convertView.setBackgroundDrawable(null);
			holder.image.setImageResource(face.getId());
		} else {
			// A face with no character text becomes a blank cell with neither image nor
			// background.
			if (TextUtils.isEmpty(face.getCharacter())) {
				convertView.setBackgroundDrawable(null);
				holder.image.setImageDrawable(null);
			} else {
				// The image is tagged with its FaceItem so code holding the view can find the
				// emoji it shows.
				holder.image.setTag(face);
				holder.image.setImageResource(face.getId());
			}
		}
		// Faces with id 0 get no touch listener from this bind.
		if (face.getId() != 0)
			holder.image.setOnTouchListener(new EmojiTouchListener(convertView, face));

		return convertView;
	}

	private final class EmojiTouchListener implements View.OnTouchListener {
		private PopupWindow popupWindow;
		private FaceItem emoji;
		private View anchorView;

		public EmojiTouchListener(View converView, FaceItem face) {
			this.anchorView = converView;
			this.emoji = face;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			int offx = 0;
			int offy = 0;
			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The delete key shows no preview but still consumes the press, so its ACTION_UP
				// reaches the click listener.
				if (emoji.getId() == R.drawable.btn_msg_facedelete_selector)
					return true;
				previewLayout = (LinearLayout) inflater.inflate(R.layout.im_emoji_preview, null);
				// The final true makes the popup focusable.
				PopupWindow popup = new PopupWindow(previewLayout, previewWidth, previewHeight, true);

				int[] location1 = new int[2];
				anchorView.getLocationInWindow(location1);
				// Centres the preview over the cell by half the width difference; at density 2.0,
				// -(112 - 88) / 2 = -12. With a root 720 px wide and the cell at x 680, 680 - 12 +
				// 112 = 780, so the loop subtracts 5 thirteen times to reach -77, where 680 - 77 +
				// 112 = 715.
				offx = -(previewWidth - xOffset) / 2;
				// shift left until the preview fits inside the root view
				while (location1[0] + offx + previewWidth - anchorView.getRootView().getWidth() > 0) {
					offx -= 5;
				}
				// showAsDropDown measures from the cell's bottom edge, so this negative offset
				// lifts the popup above the cell; at density 1.0 it is -76 - 44 = -120.
				offy = -previewHeight - yOffset;

				previewImage = (ImageView) previewLayout.findViewById(R.id.iv_emoji_preimg);
				previewText = (TextView) previewLayout.findViewById(R.id.tv_emoji_pretext);

				previewImage.setImageResource(emoji.getId());
				if (!TextUtils.isEmpty(emoji.getCharacter()))
					previewText.setText(emoji.getCharacter().replace("[", "").replace("]", ""));

				popup.setContentView(previewLayout);
				popup.showAsDropDown(anchorView, offx, offy);
				// Kept so the ACTION_UP or ACTION_CANCEL of the same gesture can dismiss it.
				popupWindow = popup;
				break;
			case MotionEvent.ACTION_UP:
				if (popupWindow != null && popupWindow.isShowing())
					popupWindow.dismiss();
				// The emoji is reported on every release, including the delete key's.
				if (rpli != null)
					rpli.emojiItemClick(emoji);
				break;
			case MotionEvent.ACTION_CANCEL:
				if (popupWindow != null && popupWindow.isShowing())
					popupWindow.dismiss();
				break;
			default:
				break;
			}
			// Consuming every event means the image never gets framework click or long-click
			// callbacks; selection comes only from ACTION_UP here.
			return true;
		}
	}

	/**
	 * Caches the cell's ImageView in the view tag so recycled cells skip findViewById.
	 */
	final class EmojiViewHolder {
		public ImageView image;
	}
}
