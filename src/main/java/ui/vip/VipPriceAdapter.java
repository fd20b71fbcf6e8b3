/*
 * Shows price options as a row of tappable items and keeps one of them marked selected through the
 * options' own selected flags. Each bound item stores its position in its tag. A click reads the
 * position back, moves the selection there and passes the option to the listener. Selected items
 * are drawn red on a red frame, and the others black on a gray frame.
 */
package ui.vip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.module.ChannelPayInfo;

import java.util.ArrayList;
import java.util.List;

public final class VipPriceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private Context context;
	private List<ChannelPayInfo.VipPriceInfo> priceList = new ArrayList<ChannelPayInfo.VipPriceInfo>();
	private PriceSelectListener listener = null;

	public VipPriceAdapter(Context mAct, List<ChannelPayInfo.VipPriceInfo> priceList) {
		this.context = mAct;
		// The caller's list is kept rather than copied, so selection flags are written into the
		// caller's option objects. Selecting the first option here needs at least one entry.
		this.priceList = priceList;
		selectItem(0);
	}

	public final void setOnItemClickListener(PriceSelectListener listener) {
		this.listener = listener;
	}

	public interface PriceSelectListener {
		void onItemClick(View view, ChannelPayInfo.VipPriceInfo price);
	}

	final class PriceViewHolder extends RecyclerView.ViewHolder {

		private TextView priceView;

		public PriceViewHolder(View v) {
			super(v);

			priceView = (TextView) v.findViewById(R.id.tv_item);

		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.depu_vip_mouth_item, parent, false);
		PriceViewHolder vh = new PriceViewHolder(v);
		// One click handler serves every item, and each item's position comes from the tag set in
		// onBindViewHolder.
		v.setOnClickListener(this);
		return vh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		PriceViewHolder priceHolder = (PriceViewHolder) holder;
		ChannelPayInfo.VipPriceInfo priceInfo = priceList.get(position);
		priceHolder.itemView.setTag(position);
		priceHolder.priceView.setText(priceInfo.getType());
		if (priceInfo.isSelected()) {
			priceHolder.priceView.setTextColor(context.getResources().getColor(
					R.color.red));
			priceHolder.priceView
					.setBackgroundResource(R.drawable.ydy_depu_red_frame);
		} else {
			priceHolder.priceView.setTextColor(context.getResources().getColor(
					R.color.black));
			priceHolder.priceView
					.setBackgroundResource(R.drawable.ydy_depu_gray_frame);
		}

	}

	@Override
	public final int getItemCount() {

		return priceList.size();
	}

	@Override
	public final void onClick(View v) {

		// Without a listener, clicks are ignored and the selection does not move.
		if (listener != null) {
			int pos = (Integer) v.getTag();
			ChannelPayInfo.VipPriceInfo priceInfo = priceList.get(pos);
			selectItem(pos);
			listener.onItemClick(v, priceInfo);
		}
	}
	
	private void selectItem(int pos){
		// Clearing every flag before setting one leaves a single selected option.
		for (ChannelPayInfo.VipPriceInfo info : priceList) {
			info.setSelected(false);
		}
		ChannelPayInfo.VipPriceInfo priceInfo = priceList.get(pos);
		priceInfo.setSelected(true);
	}
}
