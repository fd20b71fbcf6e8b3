/*
 * Binds search results to item_live_search rows through BaseListAdapter, which supplies the holder
 * and calls bindView for each row. Each row shows a cover image, the title and the begin time
 * formatted as month, day, hour and minute in the China locale.
 */
package app.live;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveSearchResultInfo;
import com.veldania.priritor.live.model.LiveSeries;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class SearchResultAdapter extends BaseListAdapter {
	/**
	 * @see BaseListAdapter#getLayoutId()
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.item_live_search;
	}

	@Override
	protected final void bindView(ListViewHolder holder, Object dataObject, int position) {
		String thumb = "";
		String title = "";
		long begin = 0L;
		// LiveSearchResultInfo and LiveSeries supply the same three values; any other
		// BaseDelegatedMod leaves the thumb and title empty and the begin time at 0.
		BaseDelegatedMod item = (BaseDelegatedMod)dataObject;
		if(item instanceof LiveSearchResultInfo){
			LiveSearchResultInfo info = (LiveSearchResultInfo) item;
			thumb = info.getLiveThumb();
			title = info.getTitle();
			begin = info.getBeginTime();
		}else if(item instanceof LiveSeries){
			LiveSeries info = (LiveSeries) item;
			thumb = info.getLiveThumb();
			title = info.getTitle();
			begin = info.getBeginTime();
		}
		ZSImageView cover = (ZSImageView) holder.findView(R.id.image);
		cover.setImageUrl(thumb ,
				ImageRequestHelper.createOptions(context, R.drawable.default_gif));
		// The same aspect ratio, 2.5, is applied on every bind.
		cover.setAspectRatio(2.5f);
		TextView beginTime = (TextView) holder.findView(R.id.search_time);
		// A formatter is created on each bind; SimpleDateFormat.format reads the long begin value
		// as epoch milliseconds.
		SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm", 
				Locale.CHINA);
		String beginString = timeFormat.format(begin);
		beginTime.setText(beginString);
		TextView seriesName = (TextView) holder.findView(R.id.search_tag);
		seriesName.setText(title);
	}

	/**
	 * 创建一个实例
	 */
	public SearchResultAdapter(Context context, List dataList) {
		super(context, dataList);
	}	
}
