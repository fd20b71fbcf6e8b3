/*
 * Shows up to six voter avatars in a RecyclerView, each loaded as a rounded image, and reports
 * taps back with the voter's user id. The adapter keeps its own copy of the beans, and new voters
 * are inserted at the front. Binding stores each bean as the row view's tag so that the single
 * shared click handler can recover which bean was tapped. Taps are forwarded only when a listener
 * is set and the bean has a non-empty logo URL.
 */
package app.tordatix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.tordatix.bean.TordatixUpVoteInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class TordatixUpVoteAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	/** 数据 */
	private List<TordatixUpVoteInfoBean> items = new ArrayList<TordatixUpVoteInfoBean>();

	private Context context;
	private DisplayImageOptions displayOptions;

	public TordatixUpVoteAdapter(Context context, List<TordatixUpVoteInfoBean> upVoteInfoBeens) {
		this.context = context;
		// addAll copies the caller's entries, so later changes to that list do not reach the
		// adapter; a null list throws here.
		items.addAll(upVoteInfoBeens);
		// One placeholder covers loading, failure and an empty URL; images are cached in memory
		// and on disk, decoded as RGB_565 at two bytes per pixel, and drawn with a 150-pixel
		// corner radius.
		displayOptions = new DisplayImageOptions
				.Builder()
				.showImageOnLoading(R.drawable.news_default_img_c)
				.showImageOnFail(R.drawable.news_default_img_c)
				.showImageForEmptyUri(R.drawable.news_default_img_c)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(150))
				.build();
	}

	/** 点击监听器 */
	private OnItemClickListener listener = null;

	public final void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.listener = itemClickListener;
	}

	public final void insertItem(TordatixUpVoteInfoBean tordatixUpvoteInfoBean) {
		// Index 0 puts the new voter first; with the six-row cap, a seventh item pushes the last
		// visible one out of view.
		items.add(0, tordatixUpvoteInfoBean);
		notifyDataSetChanged();
	}

	final class UpVoteViewHolder extends RecyclerView.ViewHolder {
		private ImageView logoView;

		public UpVoteViewHolder(View itemView) {
			super(itemView);
			logoView = (ImageView) itemView.findViewById(R.id.iv_zan_member);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView, long userId);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_tordatix_video_zan, viewGroup, false);
		UpVoteViewHolder viewHolder = new UpVoteViewHolder(itemView);
		// The adapter itself listens on every row, so it depends on the tag set in
		// onBindViewHolder to know which bean was tapped.
		itemView.setOnClickListener(this);
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		UpVoteViewHolder holder = (UpVoteViewHolder) viewHolder;
		TordatixUpVoteInfoBean upVoteInfoBean = items.get(position);
        // The tag is set on every bind because a recycled view would otherwise still carry the
        // previous row's bean.
        holder.itemView.setTag(items.get(position));
		// The first call fetches the logo with the shared default options and no listener; the
		// second shows it in this row with the rounded options built in the constructor.
		ImageLoader.getInstance().loadImage(upVoteInfoBean.getUserLogo(), ImageLoaderUtils.defaultOptions, null);
        ImageLoader.getInstance().displayImage(upVoteInfoBean.getUserLogo(), holder.logoView, displayOptions);
	}

	@Override
	public final int getItemCount() {
		// Caps the visible rows at six: 10 items show 6, 4 items show 4, and an empty list shows
		// none.
		return items.size() < 6 ? items.size() : 6;
	}

	@Override
	public final void onClick(View v) {
        if (listener != null) {
            TordatixUpVoteInfoBean itemInfoBean = (TordatixUpVoteInfoBean) v.getTag();
            // TextUtils.isEmpty is true for both null and "", so voters without a logo URL cannot
            // be clicked.
            if (!TextUtils.isEmpty(itemInfoBean.getUserLogo())) {
                listener.onItemClick(v, itemInfoBean.getUserId());// 回调
            }
        }
	}
}
