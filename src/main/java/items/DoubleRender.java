/*
 * Renders one list row holding two live entries from a LiveDoubleInfo item. getRootView inflates
 * the layout and caches both halves' views. bind fills the first half from data element 0 and,
 * when the list holds exactly two entries, the second half from element 1; otherwise it hides the
 * second half. Each half's layout gets this render as its click listener, and onClick opens the
 * tapped entry through LiveNavigator using the item kept by the last bind.
 */
package items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.utils.LiveNavigator;
import render.BaseRender;
import render.LiveListAdapter;

public final class DoubleRender extends BaseRender {

	private RelativeLayout itemLayout;
	private RelativeLayout itemLayout2;
	private TextView titleView;
	private TextView titleView2;
	private ZSImageView imageView;
	private ZSImageView imageView2;
	private ImageView statusView;
	private ImageView statusView2;

	private double ratio = 1f;

	/**
	 * Set by bind and read by onClick, so a click goes to the entry this recycled row shows now.
	 */
	private LiveDoubleInfo doubleInfo;

	public DoubleRender(Context context, LiveListAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public final View getRootView() {
		view = View.inflate(context, R.layout.render_livedoule_item, null);

		titleView = findView(view, R.id.title);
        titleView2 = findView(view, R.id.title2);
		imageView = findView(view, R.id.image);
		imageView2 = findView(view, R.id.image2);
		statusView = findView(view, R.id.iv_status);
		statusView2 = findView(view, R.id.iv_status2);

		itemLayout = findView(view, R.id.gallery_recommend_item_1);
		itemLayout2 = findView(view, R.id.gallery_recommend_item_2);
		return view;
	}

	@Override
	public final void onClick(View v) {
		// Any other view is taken as the second entry; bind only registers the two item layouts as
		// click sources.
		if (v.getId() == R.id.gallery_recommend_item_1) {
			LiveNavigator.navigate(context, (BaseDelegatedMod) doubleInfo.getData().get(0));
		} else {
			LiveNavigator.navigate(context, (BaseDelegatedMod) doubleInfo.getData().get(1));
		}
	}

	@Override
	public final void bind(int position) {
		super.bind(position);
		
        Object item = adapter.getItem(position);
    	doubleInfo = (LiveDoubleInfo) item;
    	// Element 0 is read unconditionally, so an empty data list throws here, and
    	// RenderAdapter.getView catches and prints it.
    	LiveListInfo info = (LiveListInfo) doubleInfo.getData().get(0);
        itemLayout.setOnClickListener(this);

 		if (doubleInfo.getData().size() == 2) {
 			LiveListInfo info2 = (LiveListInfo) doubleInfo.getData().get(1);
 			itemLayout2.setOnClickListener(this);

			titleView2.setText(info2.getTitle());
			// invokeType 10002 uses getLiveThump with the review icon and 10000 uses getLiveThumb
			// with the on-live icon; any other value leaves the image and icon from the row's
			// earlier bind.
			if (info2.getInvokeType() == 10002) {
				statusView2.setImageResource(R.drawable.live_state_review);
				imageView2.setImageUrl(info2.getLiveThump(),
						ImageRequestHelper.createHolderOptions(titleView.getContext(), R.drawable.live_gray_holder_shape));
 			} else if (info2.getInvokeType() == 10000){
 				imageView2.setImageUrl(info2.getLiveThumb(),
						ImageRequestHelper.createHolderOptions(titleView.getContext(), R.drawable.live_gray_holder_shape));
				statusView2.setImageResource(R.drawable.live_state_onlive);
			}
 			itemLayout2.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the slot's space in the layout.
			itemLayout2.setVisibility(View.INVISIBLE);
		}

       
		titleView.setText(info.getTitle());
		if (info.getInvokeType() == 10002) {
			imageView.setImageUrl(info.getLiveThump(),
					ImageRequestHelper.createHolderOptions(titleView.getContext(), R.drawable.live_gray_holder_shape));
			statusView.setImageResource(R.drawable.live_state_review);
		} else if (info.getInvokeType() == 10000){
			imageView.setImageUrl(info.getLiveThumb(),
					ImageRequestHelper.createHolderOptions(titleView.getContext(), R.drawable.live_gray_holder_shape));
			statusView.setImageResource(R.drawable.live_state_onlive);
		}
	
	}

}
