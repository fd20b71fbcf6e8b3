/*
 * Shows goods rows, each with an image, title, price and buy button, from any list of GoodsItem
 * implementations. getView inflates one row layout and caches its child views in a GoodsViewHolder
 * stored as the view's tag. It rebinds that holder on every call, whether the row is new or
 * recycled. Tapping either the whole row or the buy button opens the item's goods URL through
 * LiveSessionHelper.
 */
package app.live;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.utils.ThemeUtils;

import app.live.ui.LiveSessionHelper;

import java.util.ArrayList;
import java.util.List;

public final class GoodsAdapter extends BaseAdapter {
	/**
	 * Replaced as a whole by the constructor or setItems; a null list makes getCount throw.
	 */
	List<? extends GoodsItem> items = new ArrayList<GoodsItem>();
	Context context;
	
	public GoodsAdapter(Context context, List<? extends GoodsItem> items){
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Only swaps the list reference, so callers must call notifyDataSetChanged for the list view
	 * to redraw.
	 */
	public final void setItems(List<? extends GoodsItem> items){
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	private GoodsItem getItemAt(int position){
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		// A null convertView means no recycled row is available, so a row and holder are made and
		// linked through the tag; otherwise the tagged holder is reused.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.paylive_goods_item, null);
			holder = new GoodsViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (GoodsViewHolder) convertView.getTag();
		}
		
		final GoodsItem goodsItem = getItemAt(position);
		if(holder != null){
			// Listeners are set again on every bind, so a recycled row opens the URL of the item
			// it now shows, not the one it showed before.
			holder.container.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					LiveSessionHelper.openWebPage(context, goodsItem.getGoodsUrl(), "商品");
				}
			});
			holder.image.setImageUrl(goodsItem.getGoodsImageUrl(), ImageRequestHelper.createHolderOptions(context, R.drawable.live_gray_holder_shape));
			String goodsPrice = goodsItem.getGoodsPrice();
			// The currency sign sits in a small tag and is parsed as HTML so it renders smaller
			// than the digits; for example, the price text 12.50 shows a small sign followed by
			// 12.50.
			Spanned price = Html.fromHtml("<small>￥</small>" + goodsPrice);
			holder.price.setText(price);
			holder.title.setText(goodsItem.getGoodsTitle());
			holder.price.setTextColor(ThemeUtils.getThemeColor(context));
			// The background is rebuilt from the current theme colour on each bind, so the button
			// follows the theme at every redraw.
			holder.buyButton.setBackgroundDrawable(ThemeUtils.createRoundDrawable(
					ThemeUtils.getThemeColor(context),ThemeUtils.getThemeColor(context), 10));
			holder.buyButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					LiveSessionHelper.openWebPage(context, goodsItem.getGoodsUrl(), "商品");
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Holds the five child views, looked up once per inflated row so rebinding needs no
	 * findViewById calls.
	 */
	final static class GoodsViewHolder{
		ZSImageView image;
		TextView title;
		TextView price;
		View buyButton;
		View container;
		public GoodsViewHolder(View layout){
			image = (ZSImageView) layout.findViewById(R.id.paylive_goods_image);
			title = (TextView) layout.findViewById(R.id.paylive_goods_title);
			price = (TextView) layout.findViewById(R.id.paylive_goods_price);
			buyButton = layout.findViewById(R.id.paylive_goods_buybtn);
			container = layout.findViewById(R.id.paylive_goods_item_container);
		}
	}
	
	/**
	 * Any model a goods row can show; getGoodsPrice returns display text, which is appended after
	 * the currency sign as is.
	 */
	public interface GoodsItem{
		String getGoodsImageUrl();
		String getGoodsTitle();
		String getGoodsUrl();
		String getGoodsPrice();
	}
}
