/*
 * Lays a pay overlay for one video over a root view, showing price, member price, duration and a
 * cover image, and reports the amount due when the pay button is pressed. The constructor inflates
 * the overlay and inserts it hidden, show fills it and makes it visible, and dismiss removes it.
 * Pay clicks are debounced through a static time shared by every instance.
 */
package ui.pay;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.depushuyuan.modules.VideoDetailPayInfo;

public final class VideoPayCover implements View.OnClickListener {

	/**
	 * Shared by every instance, so an accepted click on one cover also blocks quick clicks on
	 * another for 800 ms.
	 */
	private static long lastClickTime;
	private ViewGroup rootView;
	private Activity activity;
	private VideoPayListener listener;
	private View coverView;
	private TextView priceLeftView;
	private TextView priceRightView;
	private TextView durationView;
	private ImageView payButton;
	private ImageView imageView;
	private VideoDetailPayInfo videoPayInfo;

	public VideoPayCover(Activity mAct, VideoPayListener mView, ViewGroup view) {
		this.activity = mAct;
		this.listener = mView;
		this.rootView = view;

		coverView = activity.getLayoutInflater().inflate(
				R.layout.layout_video_pay_cover, null);
		coverView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps taps from reaching the views under the overlay.
				return true;
			}
		});
		priceLeftView = (TextView) coverView
				.findViewById(R.id.tv_video_price_left);
		priceRightView = (TextView) coverView
				.findViewById(R.id.tv_video_price_right);
		payButton = (ImageView) coverView.findViewById(R.id.btn_video_pay);
		payButton.setOnClickListener(this);
		durationView = (TextView) coverView
				.findViewById(R.id.tv_video_duration);
		imageView = (ImageView) coverView.findViewById(com.kevin.crop.R.id.image);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Inserted just before the last child, so that child stays drawn above the overlay. With 3
		// children it goes at index 2.
		view.addView(coverView, view.getChildCount() - 1, layoutParams);
		coverView.setVisibility(View.INVISIBLE);
	}

	public final void show(VideoDetailPayInfo info) {
		videoPayInfo = info;
		coverView.setVisibility(View.VISIBLE);
		priceLeftView.setText("价格: ¥" + info.getPrice());
		priceRightView.setText("会员: ¥" + info.getMember_price());
		durationView.setText(info.getDuration());
		ImageLoader.getInstance().displayImage(
				info.getImageUrl(),
				imageView,
				new DisplayImageOptions.Builder()
						.cacheOnDisk(true).cacheInMemory(true)
						.showImageOnLoading(R.drawable.default_small).build());
	}

	public final void dismiss() {
		rootView.removeView(coverView);
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.btn_video_pay) {
			long currentClickTime = System.currentTimeMillis();
			boolean isFastDoubleClick = false;
			// A click within 800 ms of the last accepted one is dropped without moving the timer:
			// accepted at 1000, ignored at 1500, accepted at 1900.
			if (currentClickTime - lastClickTime < 800) {
				isFastDoubleClick = true;
			} else {
				lastClickTime = currentClickTime;
			}
			if (!isFastDoubleClick) {
				if (listener != null) {
					// Relies on show having set the pay info. VIP users are charged the member
					// price and others the normal price.
					String pay = videoPayInfo.getPrice();
					if (videoPayInfo.isVIP()) {
						pay = videoPayInfo.getMember_price();
					}
					listener.pay(pay);
				}
			}

		}

	}

	public interface VideoPayListener {
		void pay(String price);

	}
}
