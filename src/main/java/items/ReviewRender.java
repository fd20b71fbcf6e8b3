/*
 * Renders one review row for a LiveForshow item. getRootView inflates the layout, caches its views
 * and sets the cover's aspect ratio once. bind fills the cover, begin time, watch count, duration,
 * title and pay tag. Items of any other class are skipped, and the row keeps its earlier contents.
 */
package items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveForshow;
import render.BaseRender;
import render.LiveListAdapter;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;

public final class ReviewRender extends BaseRender {

	private ZSImageView imageView;
	private TextView titleView;
	private TextView watchCountView;
	private TextView totalTimeView;
	private TextView createTimeView;
	private ImageView tagImageView;

	public ReviewRender(Context context, LiveListAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public final View getRootView() {
		view = View.inflate(context, R.layout.listitem_livereview, null);

		imageView = findView(view, R.id.reivew_image);
		titleView = findView(view, R.id.reivew_title);
		watchCountView = findView(view, R.id.reivew_watchcount);
		totalTimeView = findView(view, R.id.reivew_total_time);
		createTimeView = findView(view, R.id.reivew_createtime);
		tagImageView=findView(view, R.id.review_tag_image);
		
		// Set once per row because it does not depend on the item.
		imageView.setAspectRatio(2.5f);
		return view;
	}

	@Override
	public final void onClick(View view) {}

	@Override
	public final void bind(int position) {
		super.bind(position);
		Object item = adapter.getItem(position);
		if (item instanceof LiveForshow) {
			LiveForshow review = (LiveForshow) item;
			imageView.setImageUrl(review.getLiveThumb(), ImageRequestHelper.createOptions(context, R.drawable.default_gray));
			String createTime = review.getBeginTime();
			// beginTime is text holding epoch millis; non-numeric text throws in Long.valueOf, and
			// an empty value leaves the previous text in place.
			if (!TextUtils.isEmpty(createTime)) {
				SimpleDateFormat format=new SimpleDateFormat("MM月dd日 HH:mm",Locale.CHINA);
				 createTimeView.setText(format.format(Long.valueOf(createTime)));
			}
			watchCountView.setText(review.getWatchCount() + "参与");
			long totalTime=review.getTimeSpan();
			// The span is split by 60: for example, 125 gives hour 2 and min 5 and shows 02:05,
			// while 45 gives hour 0 and shows 00:45.
			int min = (int) totalTime % 60;
			int hour = (int) totalTime / 60;
			StringBuilder mFormatBuilder = new StringBuilder();
			// format returns the Formatter itself, whose toString gives the builder's text.
			Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
			String liveTotalTime= hour>0?mFormatter.format("%02d:%02d", hour, min).toString():mFormatter.format("00:%02d", min).toString();
			totalTimeView.setText(liveTotalTime);
			if (review.getShowTitle() == 1) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(review.getTitle());
			} else {
				titleView.setVisibility(View.INVISIBLE);
			}
			// Charge type 1 or 3 picks the tag image; other values hide it but keep its space.
			if (review.getChargeType() == 1) {
				tagImageView.setImageResource(R.drawable.live_img_need_pay);
				tagImageView.setVisibility(View.VISIBLE);
			} else if (review.getChargeType() == 3) {
				tagImageView.setImageResource(R.drawable.live_password);
				tagImageView.setVisibility(View.VISIBLE);
			} else {
				tagImageView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
