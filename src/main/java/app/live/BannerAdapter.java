/*
 * Feeds a ViewPager with banner images from a list of RollImgList items, repeating them endlessly
 * when there is more than one. Each page inflates auto_viewpager_item, loads the item's thumbnail,
 * sizes itself from ratioPercent and reports clicks with the wrapped item index. An item whose
 * live status is not 1 registers a TickerCallback on the timer, keyed by its foreshow id. Each
 * tick re-checks the item's begin time, and once that time has passed marks the item live and
 * refreshes the pager. Callers drive the timer through startTimer, stopTimer and release.
 */
package app.live;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.RollImgList;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.live.utils.TickerManager;
import com.veldania.priritor.live.utils.TickerManager.TickerCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("rawtypes")
public final class BannerAdapter extends PagerAdapter {

	private Context context;
	private List<RollImgList> items;
	private int screenWidth;
	private int screenHeight;
	private OnBannerItemClickListener clickListener;
	private TickerManager timer;
	
	@SuppressWarnings("unchecked")
	public BannerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		timer = TickerManager.getInstance();
	}

	public void startTimer() {
		timer.start();
	}

	public void stopTimer() {
		timer.stop();
	}
	
	/**
	 * A null list keeps the current items, but the pager is refreshed either way.
	 */
	public void setItems(List items) {
		if(items != null){
			this.items = items;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// More than one item reports Integer.MAX_VALUE pages so the pager can scroll endlessly.
		// Zero or one item reports a single page; with zero items instantiateItem returns null.
		if (items != null && items.size() > 1) {
			return Integer.MAX_VALUE;
		}
		return 1;
	}
	
	public List<RollImgList> getItems() {
		return items;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key object.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires the root of auto_viewpager_item to be a RelativeLayout.
		container.removeView((RelativeLayout) object);
	}

	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View mView = null;
		if (items != null && items.size() > 0){
			mView = LayoutInflater.from(context).inflate(R.layout.auto_viewpager_item, null);
			ZSImageView ivImage = (ZSImageView) mView.findViewById(R.id.banner_image);
			final int fPos = position;
			// Wraps the virtual position into the list, e.g. position 7 with 3 items shows item 1;
			// the negative check keeps the index in range if the remainder is negative.
			int pos = fPos % items.size();
			if (pos < 0) {
				pos += items.size();
			}

			final int postion = pos;
			final RollImgList currentItem = items.get(pos);
			if(currentItem.getLiveStatus() != 1) {
				// The callback carries the wrapped index as its object, which onTick reads back.
				TickerCallback tickerCallback = new TickerCallback(pos) {
					@Override
					public void onTick(long remainSec, Object o) {
						int position = (Integer) o;
						updateItemStatus(currentItem, position, false);
					}
				};
				String foreShowId = currentItem.getForeshowId()+"";
				timer.addTask(foreShowId, tickerCallback);
				ivImage.setTag(tickerCallback);
			}
			updateItemStatus(currentItem, pos, true);
			if (null != currentItem) {
				if(ratioPercent > 0){
					DecimalFormat df = new DecimalFormat("######0.00");
					// ratioPercent 200 becomes ratio 2.00, so a screen 1080 pixels wide gives a
					// banner 540 pixels high. The same params are applied to both the image and
					// the container.
					ratio =Double.parseDouble(df.format((double)ratioPercent / (double)100));
					screenWidth = DisplayUtils.getScreenWidth(context);
					screenHeight = (int)(screenWidth/ratio);

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
					ivImage.setLayoutParams(params);
					container.setLayoutParams(params);
				}
				String imageUrl = currentItem.getLiveThumb();
				ivImage.setImageUrl(imageUrl, ImageRequestHelper.createOptions(context, R.drawable.live_gray_holder_shape));

				ivImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the wrapped index captured above, not the virtual pager position.
						RollImgList item = items.get(postion);
						if(null != clickListener) {
							clickListener.onItemClick(item, postion);
						}
					}
				});

				container.addView(mView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		return mView;
	}

	/**
	 * Width-to-height ratio of the banner; ratio is recomputed from ratioPercent in each
	 * instantiateItem call.
	 */
	private double ratio = 2.0;
	private int ratioPercent = 200;

	void updateItemStatus(RollImgList currentItem, int position, boolean isFirst) {
		try {
			// Only items with invokeType 85 are checked. Before the begin time, interval holds a
			// formatted time and nothing changes. At or after it, interval stays empty, and on a
			// tick (isFirst false) the item gets live status 1 and the pager refreshes. The first
			// call, from instantiateItem, never changes the status.
			if(currentItem.getInvokeType() == 85) {
				long begin = currentItem.getBeginTime();
				long cur = System.currentTimeMillis();
				String interval = "";
				if(cur < begin) {
					SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
					interval = df.format(cur);
				}
				if(!isFirst && TextUtils.isEmpty(interval)){
					currentItem.setLiveStatus(1);
					notifyDataSetChanged();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnItemClickListener(OnBannerItemClickListener clickItemListener) {
		clickListener = clickItemListener;
	}

	public static interface OnBannerItemClickListener {
		void onItemClick(RollImgList item, int position);
	}

    public void setTimerListener(TickerCallback callback) {
        timer.setListener(callback);
    }

	public void release() {
		timer.release();
	}
}
