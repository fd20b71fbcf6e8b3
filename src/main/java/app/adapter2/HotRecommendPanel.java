/*
 * Builds a row of community cells inside a LinearLayout that the caller passes to populate, using
 * the panel's own copy of the beans. populate moves the layout's current children into
 * recycledViews, then takes one view per bean from that pool and binds icon, title, count badge
 * and click handler. populate also remembers the layout, and setData with forceUpdate rebuilds
 * that layout from the new data. That rebuild therefore does nothing until populate has run once.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Lays out one horizontal row of community cells in a LinearLayout, reusing item views through
 * a pool owned by this panel.
 */
public final class HotRecommendPanel {
	
	public static interface OnItemClickListener {
		void onItemClick(int position, CommunityBean.MyCommunityListBean client);
	}
	
	private List<CommunityBean.MyCommunityListBean> communities = new ArrayList<CommunityBean.MyCommunityListBean>();
	private final LayoutInflater inflater;
	private LinearLayout pagerContent;
	/**
	 * Read while populate binds cells, which attach a handler only when this is non-null at that
	 * moment; a listener set later reaches the cells at the next rebuild.
	 */
	OnItemClickListener listener;

	
	public final void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	// Item views kept by this panel for reuse
	final LinkedList<View> recycledViews = new LinkedList<View>();
	
	private final Context context;
	/**
	 * Moves every current child into the panel's pool before clearing, so each call rebuilds the
	 * row from the current data and never inflates more views than the pool lacks.
	 */
	public final void populate(LinearLayout viewPagerContent) {
		for(int i = 0, count = viewPagerContent.getChildCount(); i < count; i++){
			View view = viewPagerContent.getChildAt(i);
			recycledViews.add(view);
		}
		
		viewPagerContent.removeAllViews();
		
		// Each cell is 65 by 82 dp with 6 dp on each side, so it takes 77 dp of row width; every
		// size goes through DisplayUtils.dpToPx.
		float WIDTH = 65.0F, HEIGHT = 82.0F;
		int height = DisplayUtils.dpToPx(context, HEIGHT);
		int width = DisplayUtils.dpToPx(context, WIDTH);
		final LinearLayout.LayoutParams cellLayout = new LinearLayout.LayoutParams(width, height);
		cellLayout.leftMargin = DisplayUtils.dpToPx(context, 6.0F);
		cellLayout.rightMargin = DisplayUtils.dpToPx(context, 6.0F);
		for (int i = 0, l = communities.size(); i < l; i++) {
			final int position = i;
			View item = null;
			if (recycledViews.size() > 0) {
				item = recycledViews.remove();
			} else {
				item = inflater.inflate(R.layout.listitem_hotrecommend_item, null);
			}
			
			// Clearing the tag makes the holder lookup below return null, so a fresh ItemHolder
			// finds the child views again and stores itself as the new tag.
			item.setTag(null);
			
			ItemHolder holder = null;
			if (item == null) {
				item = inflater.inflate(R.layout.listitem_hotrecommend_item, null);
				holder = new ItemHolder(item);
			} else {
				holder = (ItemHolder) item.getTag();
			}
			
			if (holder == null) {
				holder = new ItemHolder(item);
			}
			
			final CommunityBean.MyCommunityListBean bean = communities.get(i);
			// An invokeType of 0 draws a fixed drawable and label with no count; any other value
			// shows the bean's logo with 10 dp rounded corners and its keyword.
			if (bean.getInvokeType() != 0) {

				holder.icon.setImageUrl(bean.getLogo(), ImageRequestHelper.createRoundOptions(context, R.drawable.default_small, DisplayUtils.dpToPx(context, 10.0F)));
				holder.title.setText(bean.getKeyword());
				// The badge caps at 99, so a count of 150 shows 99; zero or less hides it, which
				// also clears a badge left over on a reused view.
				if (bean.getMutuallyCount() > 0) {
					holder.count.setVisibility(View.VISIBLE);
					int count = bean.getMutuallyCount();
					if (count > 99) {
						count = 99;
					}
					holder.count.setText(String.valueOf(count));
				} else {
					holder.count.setVisibility(View.GONE);
				}
				
			} else {
				
				holder.icon.setImageResource(R.drawable.more_selector);
				holder.title.setText("更多");
				holder.count.setVisibility(View.GONE);
			}
			
			// position and bean are captured per cell, so each click reports that cell's own index
			// and data.
			if (listener != null) {
				View clicker = item.findViewById(R.id.clicker);
				clicker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(position, bean);
					}
				});
			}
			viewPagerContent.addView(item, cellLayout);
		}

		this.pagerContent = viewPagerContent;
	}

	final class ItemHolder {
		ZSImageView icon;
		TextView count;
		TextView title;
		
		public ItemHolder(View view) {
			icon = (ZSImageView) view.findViewById(R.id.listitem_recommend_image);
			title = (TextView) view.findViewById(R.id.listitem_recommend_title);
			count = (TextView) view.findViewById(R.id.my_comm_num);
			view.setTag(this);
		}
		
	}
	
	public HotRecommendPanel(Context context, List<CommunityBean.MyCommunityListBean> datas) {
		// This runs before context and inflater are set, which causes no problem because
		// pagerContent is still null and populate is not reached.
		setData(datas, false);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public final void setData(List<CommunityBean.MyCommunityListBean> datas, boolean forceUpdate) {
		// A null or empty list keeps the old data, so setData cannot empty the panel, though
		// forceUpdate still rebuilds it.
		if (datas != null && datas.size() > 0) {
			this.communities.clear();
			this.communities.addAll(datas);
		}
		
		if (forceUpdate && pagerContent != null) {
			populate(pagerContent);
		}
	}
}
