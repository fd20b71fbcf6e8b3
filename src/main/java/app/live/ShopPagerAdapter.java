/*
 * Pages through host shops, two per page, using ShopInfoView pages. Views come from a pool filled
 * with three at construction. obtainView takes from the pool and destroyItem returns to it, so the
 * pager reuses views instead of building one per page. setShops copies the given list and redraws.
 */
package app.live;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.live.model.HostShopInfo;
import com.veldania.priritor.live.views.ShopInfoView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ShopPagerAdapter extends PagerAdapter {
	private ArrayList<HostShopInfo> shops;
	private Context context;
	private LinkedList<ShopInfoView> cachedViews;
	public ShopPagerAdapter(Context context){
		this.context = context;
		this.shops = new ArrayList<HostShopInfo>();
		this.cachedViews = new LinkedList<ShopInfoView>();
		try {
			this.cachedViews.add(new ShopInfoView(context));
			this.cachedViews.add(new ShopInfoView(context));
			this.cachedViews.add(new ShopInfoView(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The list is cleared first, so passing null empties the pager.
	 */
	public final void setShops(List shopInfos){
		this.shops.clear();
		if(shopInfos != null){
			this.shops.addAll(shopInfos);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Rounds up: 5 shops make 2 full pages plus 1, so 3 pages, the last holding a single shop.
		int pages = this.shops.size() / 2;
		if(this.shops.size() % 2 != 0){
			pages++;
		}
		return pages;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ShopInfoView shopView = this.obtainView();
		// Page p shows shops 2p and 2p+1; for example, page 2 with 5 shops shows shop 4 and passes
		// null as the second shop.
		shopView.setFirstShop(shops.get(position * 2));
		if(this.shops.size() > position * 2 + 1){
			shopView.setSecondShop(shops.get(position * 2 + 1));
		}else{
			shopView.setSecondShop(null);
		}
		container.addView(shopView);
		return shopView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		ShopInfoView view = (ShopInfoView) object;
		ShopInfoView.reset();
		container.removeView((View) object);
		// Returned to the pool for the next instantiateItem.
		this.cachedViews.add(view);
	}
	
	private ShopInfoView obtainView(){
		ShopInfoView view = null;
		try {
			// removeFirst throws on an empty pool; the catch leaves view null, so a new view is
			// built below.
			view = this.cachedViews.removeFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(view == null){
			view = new ShopInfoView(context);
		}
		return view;
	}
}
