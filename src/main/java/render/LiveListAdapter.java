/*
 * Backs the live list: holds the item list, maps each item's viewType to one of seven view types,
 * and creates the matching render for RenderAdapter.getView. Renders read and change the shared
 * list through getItem, getItems and removeItem. It also fronts a TickerManager, so renders can
 * register tick callbacks and the list's owner can start, stop or release them.
 */
package render;

import android.content.Context;
import android.database.DataSetObserver;

import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.utils.TickerManager;
import com.veldania.priritor.live.utils.TickerManager.TickerCallback;

import items.DoubleRender;
import items.ForecastRender;
import items.LiveHeaderItem;
import items.LiveSeriesItem;
import items.LiveStateItem;
import items.ReviewRender;
import items.SuperChainItem;

import java.util.ArrayList;
import java.util.List;

public final class LiveListAdapter extends RenderAdapter {
	
	List items;
	
	private Context context;
	
	private final TickerManager ticker;

	public LiveListAdapter(Context context,List objects) {
		// A null list becomes an empty ArrayList, so getCount, addItems and clearItems work from
		// the start.
		this.items = objects == null ? new ArrayList() : objects;
		this.context = context;
		this.ticker = TickerManager.getInstance();
	}

	@Override
	public final int getViewTypeCount() {
		// Must match the type indexes getItemViewType returns, 0 through 6.
		return 7;
	}
	
	@Override
	public final int getCount() {
		return items==null ? 0 : items.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		// Positions at or past the end give null rather than throwing.
		return items != null && position < getCount() ? items.get(position) : null;
	}

    public final void removeItem(int position){
	      if(items!=null){
	    	    items.remove(position);
	      }
    }
    
	@Override
	public final int getItemViewType(int position) {
		// Maps a model viewType to a dense index; for example, 10007 gives 5. Unlisted values give
		// -1, which ListView treats as ITEM_VIEW_TYPE_IGNORE, and createRender then returns null.
		// The position must be in range, since the item is dereferenced.
		int convertType = -1;
		BaseDelegatedMod model = (BaseDelegatedMod) getItem(position);
		int viewType = model.getViewType();
		switch (viewType) {
		case 10000:
			convertType = 0;
			break;
		case 10001:
			convertType = 1;
			break;
		case 10002:
			convertType = 2;
			break;
		case 10003:
			convertType = 3;
			break;
		case 10004:
			convertType = 4;
			break;
		case 10007:
			convertType = 5;
			break;
		case 10008:
			convertType = 6;
			break;
		default:
			break;
		}
		return convertType;
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	public final List<BaseDelegatedMod> getItems() {
		return this.items;
	}
	@Override
	public final ItemRender createRender(int position) {
		BaseRender render = null;
		Context activity = context;
		// Uses the same indexes as getItemViewType, so both switches must change together.
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0:
			render = new LiveHeaderItem(activity,this);
			break;
		case 1:
			render = new ForecastRender(activity,this);
			break;
		case 2:
			render = new ReviewRender(activity,this);
			break;
		case 3:
			render = new LiveSeriesItem(activity,this);
			break;
		case 4:
			render = new LiveStateItem(activity,this);
			break;
		case 5:
			render = new DoubleRender(activity,this);
			break;
		case 6:
			render = new SuperChainItem(activity, this);
			break;
		default:
			break;
		}
		return render;
	}
	
	public final void setItems(List objects) {
		this.items = objects;
	}
  
	public final void addItems(List newItems) {
		this.items.addAll(newItems);
	}

	public final void startTicker() {
		this.ticker.start();
	}

	public final void stopTicker() {
		this.ticker.stop();
	}

	public final void clearItems() {
		this.items.clear();
	}

	/**
	 * ForecastRender passes the foreshow id here, so each callback is tied to one item.
	 */
	public final void addTicker(String id,TickerCallback r) {
		this.ticker.addTicker(id,r);
	}
	
	public final void addTicker( TickerCallback r) {
		this.ticker.addTicker(r);
	}
	
	public final void releaseTicker() {
		this.ticker.release();
	}
}
