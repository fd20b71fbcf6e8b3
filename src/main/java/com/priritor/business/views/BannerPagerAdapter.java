/*
 * Supplies carousel pages to a ViewPager from a list of carousel beans. With more than one item it
 * reports Integer.MAX_VALUE pages and maps each position back to an item by modulo, so the pager
 * can scroll without end; with one item or none it reports a single page. Each page inflates a
 * layout, sizes the image from the screen width at a 2.5 ratio, loads the picture URL and forwards
 * clicks with the item and its list index.
 */
package com.priritor.business.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.veldania.priritor.R;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.utils.DisplayUtils;

import java.util.List;

/**
 * 首页导航轮播图适配器 
 */
public final class BannerPagerAdapter extends PagerAdapter {
	
	  /******************************************** 字段 **********************************************/
	  
	  private Context context;
	
	  /** 数据 **/
	  private List<BusinessCarouseImageBean> items;
	  
	  /******************************************** 控制参数 **********************************************/
	  
	  /** 宽比例 **/
	  private double aspectRatio = 2.5;
	  /** 当前宽比例 **/
	  private double scaledRatio;
	  /** 最终显示的Item宽 **/
	  private int itemWidth;
	  /** 最终显示的Item高 **/
	  private int itemHeight;
	  
	  /******************************************** 外部接口 **********************************************/
	  
	  /** 轮播图Item点击事件监听器 **/
	  private OnItemClickListener itemClickListener;
	  
	  /******************************************** 构造函数 **********************************************/

	  public BannerPagerAdapter(Context context, List items)
	  {
		  this.context = context;
		  this.items = items;
	  }
	  
	  /******************************************** 更新数据 **********************************************/

	  public final void updateItems(List items) {
	    
		  // A null list is ignored and the old items are kept, but notifyDataSetChanged still
		  // runs.
		  if (items != null) {
			  this.items = items;
		    }
		  this.notifyDataSetChanged();
	  }
	  
	  /******************************************** 覆写方法 **********************************************/

	  @Override
	  public final int getCount() {
	    // Example: 3 items give Integer.MAX_VALUE, 1 item gives 1, and an empty or null list also
	    // gives 1, for which instantiateItem returns null.
	    return this.items != null && this.items.size() > 1 ? Integer.MAX_VALUE : 1;
	  }

	  @Override
	  public final boolean isViewFromObject(View view, Object o) {
	    return view == o;
	  }

	  @Override
	  public final void destroyItem(ViewGroup container, int position, Object object) {
		  container.removeView((RelativeLayout) object);
	  }

	  @Override
	  public final Object instantiateItem(ViewGroup container, int position) {
		  
		  View itemView = null;
		  
		  if (items == null || items.size() <= 0) {
			  return itemView;
		  }
		  
		  itemView = LayoutInflater.from(context)
				  .inflate(R.layout.yun_auto_viewpager_item, null);
		  
		  /** 轮播图图片 **/
		  ZSImageView ivImage = (ZSImageView) itemView.findViewById(R.id.banner_image);
		  
		  // Example: with 3 items, position 7 maps to index 1; the negative check only matters if
		  // a negative position arrives.
		  int index = position % items.size();
		  if (index < 0) {
			  index += items.size();
		  }
		  // Captured as final so the click listener reports the list index, not the pager
		  // position.
		  final int pos = index;
		  
		  final BusinessCarouseImageBean item = items.get(index);
		  if (item == null) {
			  return  itemView;
		  }
		  
		  if (aspectRatio > 0) {
		      
			  scaledRatio = aspectRatio;
		      
			  int deviceWidth = AppVersions.getScreenWidth();
		      // The width is the screen width less 12dp on each side; for example, a 1080px screen
		      // at 3x density gives 1080 - 72 = 1008px wide and 1008 / 2.5 = 403px high after
		      // truncation.
		      itemWidth = deviceWidth - DisplayUtils.dip2px(context, 12f) * 2;
		      itemHeight = (int) (itemWidth / aspectRatio);
				RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
				ivImage.setLayoutParams(mParam);
				// The same params are also applied to the container, so the pager itself takes the
				// computed size.
				container.setLayoutParams(mParam);
		  }
		  
		  String imageUrl = item.getPicurl();
	      ivImage.setImageUrl(imageUrl, ImageRequestHelper.createRoundOptions(context, R.drawable.default_big, 10f), null);
		  
	      ivImage.setOnClickListener(new View.OnClickListener() {
			
	    	  @Override
	    	  public void onClick(View v) {
			    		
				  // Reports the item this page was built with, even after a later updateItems
				  // call.
				  BusinessCarouseImageBean mItem = item;
				  
				  if (itemClickListener != null) {
					  itemClickListener.onItemClick(mItem, pos);
				  }
	    	  }
		  });
	      
	      // Adding at index 0 places the page first among the container's children; the view is
	      // returned so that isViewFromObject can match it by identity.
	      container.addView(itemView, 0,
	          new ViewGroup.LayoutParams(
	        		  ViewGroup.LayoutParams.MATCH_PARENT,
	              ViewGroup.LayoutParams.MATCH_PARENT));
	    
	    return itemView;
	  }
	  
	  /** 轮播图Item点击事件监听器 **/
	  public interface OnItemClickListener {
	    void onItemClick(BusinessCarouseImageBean item, int position);
	  }

	  /**
	   * 轮播图Item点击事件监听器
	   */
	  public final void setItemClickListener(OnItemClickListener itemClickListener) {
		  this.itemClickListener = itemClickListener;
	  }

}
