/*
 * Feeds a list view from the adapter's own copy of HomePageItem entries and draws two kinds of
 * rows. getItemViewType sorts each position by its category. A non-empty category gives type 0,
 * which inflates the titled row layout and binds image, title and arrow. Any other category gives
 * type 1, which inflates a group layout and leaves it unbound. The same type decides isEnabled,
 * and each new row keeps its holder as the view tag for reuse.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.module.HomePageItem;
import com.veldania.priritor.utils.ObjectUtils;

import java.util.ArrayList;

public final class HomePageAdapter extends BaseAdapter {

    /**
     * setItems copies entries into this list rather than keeping the caller's list, so later
     * changes to that list do not reach the rows.
     */
    private ArrayList<HomePageItem> items = new ArrayList<HomePageItem>();
    private final LayoutInflater inflater;
    private Context context;
    
    public HomePageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Appends a second reference to the first item at the end. An empty non-null list clears
     * the items. A null list leaves the current items as they are.
     */
    public final void setItems(ArrayList<HomePageItem> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (!this.items.isEmpty()) {
                this.items.add(this.items.get(0));
            }
        }
    }
    
    @Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
        return itemAt(position);
	}

	public HomePageItem itemAt(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so the same id points at a different entry after setItems
		// changes the list.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
	    HomePageItem item = items.get(position);
	    // A null category gives type 1 without reaching ObjectUtils.isNotEmpty.
	    return item.category() != null && ObjectUtils.isNotEmpty(item.category()) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HomePageItem item = items.get(position);
		HomePageHolder holder = null;
		if (convertView == null) {
			holder = new HomePageHolder();
			if (getItemViewType(position) == 0) {
				convertView = inflater.inflate(R.layout.mine_listview_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.mine_listview_item_txtTitle);
				holder.icon = (ImageView) convertView.findViewById(R.id.mine_listview_item_img);
				holder.arrow = (ImageView) convertView.findViewById(R.id.mine_listview_item_imgRightArrow);
			} else {
			    convertView = inflater.inflate(R.layout.discover_group_item, parent, false);
			}
			// Type-1 rows still get a holder as their tag, but its fields stay null; nothing goes
			// wrong because such rows are never bound below.
			convertView.setTag(holder);
		} else {
			holder = (HomePageHolder)convertView.getTag();
		}
		
		// A null item or a type-1 row skips binding and is returned as it was inflated or reused.
		if (item != null && getItemViewType(position) == 0) {
		    ImageLoader.getInstance().displayImage(item.getImage(), holder.icon);
	        
	        holder.title.setText(item.title());
	        holder.arrow.setBackgroundResource(R.drawable.mine_arrow_gray);
		}
		
		return convertView;
	}

	static final class HomePageHolder {
		TextView title;
		ImageView icon;
		ImageView arrow;
	}

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

}
