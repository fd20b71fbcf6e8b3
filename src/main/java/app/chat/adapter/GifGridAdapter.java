/*
 * Shows downloaded GIF expressions in a grid, each cell a thumbnail decoded from the per-user gif
 * folder plus its display name. A long press opens a focusable popup above the cell that plays the
 * full GIF through Fresco and turns off CustomerViewPager scrolling through a static flag.
 * GifTouchListener closes that popup and turns scrolling back on when the finger lifts or the
 * touch is cancelled. A plain tap reports the item to the ExpressionClickListener. Cells whose
 * thumbnail file is missing show a default image and react to no input.
 */
package app.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldania.priritor.R;
import com.veldania.priritor.im.module.ExpressionBean;
import com.veldania.priritor.im.util.BitmapDecodeUtils;
import com.veldania.priritor.im.view.CustomerViewPager;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.view.ExpressionView;

import java.io.File;
import java.util.List;

/**
 * gif表情 适配器
 * 
 */
public final class GifGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ExpressionBean> gifs;
	private ExpressionView.ExpressionClickListener rpli;
	private SimpleDraweeView previewImage;
	private int previewWidth;
	private int previewHeight;
	private int xOffset;
	private int yOffset;
	/**
	 * Only the most recent preview popup is tracked; the long-click handler sets it and the touch
	 * listener dismisses it.
	 */
	private PopupWindow popupWindow;
	private LinearLayout previewLayout;

	public GifGridAdapter(Context context, List<ExpressionBean> gifs) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The context must implement ExpressionClickListener, otherwise this cast throws
		// ClassCastException during construction.
		rpli = (ExpressionView.ExpressionClickListener) this.context;
		this.gifs = gifs;
		previewWidth = DisplayUtils.dip2px(context, 75.0F);
		previewHeight = DisplayUtils.dip2px(context, 75.0F);
		xOffset = DisplayUtils.dip2px(context, 50.0F);
		yOffset = DisplayUtils.dip2px(context, 50.0F);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return gifs == null ? 0 : gifs.size();
	}

	@Override
	public Object getItem(int position) {
		return gifs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ExpressionBean gif = gifs.get(position);

		GifViewHolder holder = null;
		if (null == convertView) {
			holder = new GifViewHolder();
			convertView = inflater.inflate(R.layout.gif_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageview);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (GifViewHolder) convertView.getTag();
		}

		String thumbnailUrl = gif.geteThumbnailUrl();
		// Files are stored under files/priritor/gif/<userId>/<name>, and the same layout is used in
		// setImage.
		File finalFile = new File(context.getFilesDir() + "/priritor/gif" + File.separator + AccountManager.getInstance().getUserId() + File.separator + thumbnailUrl);
		// When the thumbnail file is missing, the recycled view shows the default image and has no
		// listeners.
		if (finalFile.exists()) {
			// The decoder is given 100 by 100 as the target size for the thumbnail.
			Bitmap bitmap = BitmapDecodeUtils.decodeFile(finalFile.getAbsolutePath(), 100, 100);
			holder.image.setImageBitmap(bitmap);
			holder.name.setText(gif.geteRealName());

			final View finalConvertView = convertView;

			// The touch listener runs before the view's own click and long-press handling, and it
			// returns false, so both still fire.
			holder.image.setOnTouchListener(new GifTouchListener(gif));

			holder.image.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					int[] location1 = new int[2];
					finalConvertView.getLocationInWindow(location1);

					previewLayout = (LinearLayout) inflater.inflate(R.layout.im_gif_preview, null);
					PopupWindow popup = new PopupWindow(previewLayout, previewWidth, previewHeight, true);

					// At density 1.0 this is -(75 - 50) / 2, which Java integer division truncates
					// to -12.
					int offx = -(previewWidth - xOffset) / 2;
					// shift left until the preview fits inside the root view
					while (location1[0] + offx + previewWidth - finalConvertView.getRootView().getWidth() > 0) {
						offx -= 5;
					}
					// Twice the popup height above the cell's bottom edge: -150 at density 1.0.
					int offy = -(previewHeight * 2);

					previewImage = (SimpleDraweeView) previewLayout.findViewById(R.id.giv_gif);

					// The preview plays the file named by the send URL, not the thumbnail.
					setImage(previewImage, gif);

					popup.showAsDropDown(finalConvertView, offx, offy);
					popupWindow = popup;

					// The static flag affects every CustomerViewPager, and only GifTouchListener
					// turns it back on.
					CustomerViewPager.scrollEnabled = false;
					// Returning true consumes the long press, so onClick does not fire after it.
					return true;
				}
			});

			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rpli != null)
						rpli.expressionItemClick(gif);
				}
			});
		} else {
			// The listeners are cleared because a recycled convertView may still carry handlers
			// bound to an earlier GIF.
			holder.image.setImageResource(R.drawable.default_head);
			holder.name.setText(gif.geteRealName());
			holder.image.setOnTouchListener(null);
			holder.image.setOnLongClickListener(null);
			holder.image.setOnClickListener(null);
		}

		return convertView;
	}
	
	private final class GifTouchListener implements View.OnTouchListener {
		private ExpressionBean gif;

		public GifTouchListener(ExpressionBean face) {
			this.gif = face;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				// Scrolling is turned back on only when a preview was showing, so an ordinary tap
				// leaves the flag as it is.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					CustomerViewPager.scrollEnabled = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					CustomerViewPager.scrollEnabled = true;
				}
				break;
			default:
				break;
			}
			// Returning false keeps the event flowing to the long-click and click handlers.
			return false;
		}
	}

	private void setImage(SimpleDraweeView iv, ExpressionBean gif) {
		if (gif == null)
			return;

		String name = gif.geteSendUrl();

		// Same per-user folder as the thumbnail; for user 42 and name "a.gif" the path is
		// filesDir/priritor/gif/42/a.gif.
		File file = new File(context.getFilesDir() + "/priritor/gif" + File.separator + AccountManager.getInstance().getUserId() + File.separator + name);
		if (gif != null) {
			if (file.exists()) {
				// Autoplay starts the animation as soon as Fresco has loaded the local file.
				iv.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)).setUri(Uri.fromFile(file)).build());
			} else {
				// A missing GIF file falls back to the default image.
				iv.setImageResource(R.drawable.default_head);
			}
		}

	}

	public static final class GifViewHolder {
		private ImageView image;
		private TextView name;
	}
}
