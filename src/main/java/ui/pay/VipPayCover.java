/*
 * Adds a VIP plan picker to a root view: a horizontal list of price options, the selected price
 * and a pay button. The constructor inflates and attaches the cover in a loading state. show
 * installs the options, selects the first one and hides the loading. Choosing an option updates
 * the shown price, and the pay button reports the selected option to the listener, debounced by a
 * static time shared by all instances.
 */
package ui.pay;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.module.ChannelPayInfo;
import com.veldania.priritor.ui.LoadingHelper;

import java.util.List;

import ui.vip.VipPriceAdapter;

public final class VipPayCover implements View.OnClickListener {

	private static long lastClickTime;
	private ViewGroup rootView;
	private Activity activity;
	private List<ChannelPayInfo.VipPriceInfo> priceList;
	private VipPriceListener listener;
	private View coverView;
	private LoadingHelper loadingView;
	private TextView titleView;
	private TextView priceView;
	private ImageView payButton;
	private ChannelPayInfo.VipPriceInfo selectedPrice;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	VipPriceAdapter priceAdapter;

	public VipPayCover(Activity act, VipPriceListener vipView, ViewGroup view) {
		this.activity = act;
		this.listener = vipView;
		rootView = view;
		coverView = activity.getLayoutInflater().inflate(
				R.layout.depu_vip_cover_layout, null);
		loadingView = new LoadingHelper(activity, coverView.findViewById(R.id.ll_data_loading));
		titleView = (TextView) coverView.findViewById(R.id.tv_cover_title);
		coverView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches in the top 46 dp pass through to the views underneath, while the rest
				// are consumed.
				if (event.getY() < DisplayUtils.dp2px(activity, 46.0F)) {
					return false;
				} else {
					return true;
				}
			}
		});

		payButton = (ImageView) coverView.findViewById(R.id.btn_depu_pay);
		priceView = (TextView) coverView.findViewById(R.id.tv_price);

		recyclerView = (RecyclerView) coverView
				.findViewById(R.id.rv_mouth_list);
		layoutManager = new LinearLayoutManager(activity,
				LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		loadingView.showLoading();

		rootView.addView(coverView);
	}

	public final void show(List<ChannelPayInfo.VipPriceInfo> infos) {
		priceList = infos;
		// The new adapter marks the first option selected by itself. show needs a non-empty list,
		// since it reads the first entry.
		priceAdapter = new VipPriceAdapter(activity, priceList);
		recyclerView.setAdapter(priceAdapter);
		priceAdapter.setOnItemClickListener(new VipPriceAdapter.PriceSelectListener() {

			@Override
			public void onItemClick(View view, ChannelPayInfo.VipPriceInfo price) {
				// The adapter has already moved the selected flag before calling back. showPrice
				// updates the text and the option the pay button will send, and notifying redraws
				// the highlight.
				showPrice(price);
				priceAdapter.notifyDataSetChanged();
			}
		});
		showPrice(priceList.get(0));
		// The pay listener is attached only here, so the button does nothing until options are
		// loaded and one is selected.
		payButton.setOnClickListener(this);
		loadingView.hideLoading();
	}

	private void showPrice(ChannelPayInfo.VipPriceInfo price) {
		selectedPrice = price;
		priceView.setText(price.getPrice() + "元");
	}

	public final void dismiss() {
		rootView.removeView(coverView);
	}


	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.btn_depu_pay) {
			long currentClickTime = System.currentTimeMillis();
			boolean isFastDoubleClick = false;
			// Clicks within 800 ms of the last accepted one are ignored without resetting the
			// timer.
			if (currentClickTime - lastClickTime < 800) {
				isFastDoubleClick = true;
			} else {
				lastClickTime = currentClickTime;
			}
			if (!isFastDoubleClick) {
				if (listener != null) {
					listener.onPriceSelected(selectedPrice);
				}
			}

		}

	}

	public interface VipPriceListener {
		void onPriceSelected(ChannelPayInfo.VipPriceInfo info);

	}
}
