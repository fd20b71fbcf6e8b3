/*
 * Backs the bottom ViewPager of the live room with two fixed pages, PAGE_DESC and PAGE_COMMENT,
 * followed by a configurable tail of goods or web pages. setConfigurablePages supplies the tail
 * once. A tail that holds goods waits for onGoodsStateChanged, and removeGoodsPage strips goods
 * entries later. Every change goes through refreshPages, which rebuilds the tail and notifies both
 * the pager and the PageDataSetChangeListener. Page views are inflated on first request, bound
 * through the LiveMeetingPayPresenter and cached by position, so destroyItem only detaches them.
 */
package app.live;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.utils.ToggleUtils;

import app.live.ui.LiveMeetingPayPresenter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 直播间底部PagerAdapter
 */
public final class LivePagerAdapter extends PagerAdapter {
	private LiveMeetingActivity activity = null;
	private final LiveMeetingPayPresenter presenter;
	/**
	 * Cache of inflated page views keyed by position; entries are added in instantiateItem and
	 * none are removed in this class, so a position keeps the first view built for it.
	 */
	private SparseArray<View> views = new SparseArray<View>();
	/**
	 * The first two entries are the fixed pages added by the constructor, and refreshPages relies
	 * on that count of two.
	 */
	private ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
	
	public LivePagerAdapter(LiveMeetingActivity mAct, 
			LiveMeetingPayPresenter biddingPayPresenter) {
		this.activity = mAct;
		this.presenter = biddingPayPresenter;
		// Hands this adapter to the presenter before any page is built.
		this.presenter.setPageAdapter(this);
		this.pages.add(new PageInfo(PageInfo.PAGE_DESC, "简介"));
		this.pages.add(new PageInfo(PageInfo.PAGE_COMMENT, "交流"));
	}
	
	private PageDataSetChangeListener listener;
	
	public final void setPageDataSetChangeListener(PageDataSetChangeListener l){
		this.listener = l;
	}
	
	/**
	 * Becomes true once and is not reset here; it decides whether a configured list containing
	 * goods may be shown.
	 */
	boolean goodsAdded = false;
	
	public final void onGoodsStateChanged(boolean haveGoods){
		if(!ToggleUtils.isSame(true , goodsAdded)){
			// Setting the flag before refreshing also lets a later setConfigurablePages call show
			// goods pages at once.
			goodsAdded = true;
			refreshPages();
		}
	}
	
	/**
	 * Removes goods entries from the configured list and refreshes, which replaces the pages after
	 * the two default ones.
	 */
	public final void removeGoodsPage(){
		// Needs setConfigurablePages to have run first, since configuredPages starts null; entries
		// are removed from the stored list itself, so later refreshes keep the removal.
		Iterator<PageInfo> pageItr = configuredPages.iterator();
		while(pageItr.hasNext()){
			PageInfo info = pageItr.next();
			if(info.getType() == PageInfo.PAGE_GOODS){
				pageItr.remove();
			}
		}
		refreshPages();
	}

	private ArrayList<PageInfo> configuredPages = null;
	
	/**
	 * Only the first non-null list is accepted. A list containing goods pages is held back until
	 * onGoodsStateChanged has been called.
	 */
	public final void setConfigurablePages(ArrayList<PageInfo> infos){
		if(configuredPages == null){
			configuredPages = infos;
			boolean hasGoods = false;
			// A single PAGE_GOODS entry holds back the whole list, including any custom pages in
			// it.
			for(PageInfo info : infos){
				if(info.getType() == PageInfo.PAGE_GOODS){
					hasGoods = true;
					break;
				}
			}
			// Example: a list of one goods page and one custom page set before onGoodsStateChanged
			// is stored but not shown; the later onGoodsStateChanged call shows both.
			if(!hasGoods || goodsAdded){
				refreshPages();
			}
		}
	}

	/**
	 * 刷新页面, 显示新的页
	 */
	private void refreshPages() {
		// Does nothing until a configured list has been stored.
		if(configuredPages != null){
			// Keeps the two default pages and replaces everything after them with the configured
			// pages.
			pages.subList(2, pages.size()).clear();
			pages.addAll(configuredPages);
			// Notifies only after the list is rebuilt, so the pager reads the new count and
			// titles.
			this.notifyDataSetChanged();
			if(listener != null){
				listener.onPagesChanged();
			}
		}
	}
	
	public static final class PageInfo{
		public static final int PAGE_DESC = 0;
		public static final int PAGE_COMMENT = 1;
		public static final int PAGE_GOODS = 2;
		public static final int PAGE_CUSTOM = 3;
		
		private String title;
		private int type;
		private String url;
		
		public PageInfo(int pageType, String pageTitle){
			this.title = pageTitle;
			this.type = pageType;
		}
		
		/**
		 * Always builds a PAGE_CUSTOM page, whatever pageType holds; instantiateItem loads its URL
		 * into a web layout.
		 */
		public PageInfo(int pageType, String pageTitle, String pageUrl){
			this.type = PAGE_CUSTOM;
			this.title = pageTitle;
			this.url = pageUrl;
		}
		
		public final String getTitle(){
			return this.title;
		}
		
		public final int getType(){
			return this.type;
		}
		
		public final String getUrl(){
			return this.url;
		}
	}

	/**
	 * @see PagerAdapter#getCount()
	 */
	@Override
	public final int getCount() {
		return pages.size();
	}
	
	/**
	 * 实例化页面
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// A cached view is reattached as is, without inflating it or binding it through the
		// presenter again.
		View curView = views.get(position);
		if(curView == null){
			if(position == 2 && goodsView != null){
				curView = goodsView;
				this.views.put(position, curView);
			}else{
				View child = null;
				PageInfo info = pages.get(position);
				// Each type inflates its own layout and passes it to the matching presenter method
				// before it is cached.
				switch(info.getType()){
				case PageInfo.PAGE_DESC:
					child = View.inflate(this.activity, R.layout.live_meeting_bottom_desc, null);
					this.presenter.bindView(child);
					this.views.put(position, child);	
					break;
				case PageInfo.PAGE_COMMENT:
					child = View.inflate(this.activity, R.layout.live_meeting_bottom_comment, null);
					this.presenter.bindChatLayout(child);
					this.views.put(position, child);
					break;
				case PageInfo.PAGE_GOODS:
					child = View.inflate(this.activity, R.layout.live_meeting_bottom_goods, null);
					presenter.bindGoodsList(child);
					this.views.put(position, child);
					break;
				case PageInfo.PAGE_CUSTOM:
					child = View.inflate(this.activity, R.layout.live_meeting_bottom_web, null);
					presenter.loadWebPage(child , info.getUrl());
					this.views.put(position, child);
					break;
				}
				curView = child;
			}
		}
		
		// Cached views must be added again here because destroyItem only removed them from the
		// container.
		container.addView(curView);
		return curView;
	}
	
	@Override
	public final CharSequence getPageTitle(int position) {
		PageInfo info = pages.get(position);
		return info != null? info.getTitle() : null;
	}
	
	/**
	 * 销毁page
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; the copy kept in views stays for the next instantiateItem at
		// that position.
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private View goodsView = null;

	/**
	 * Asks the presenter to destroy its web view; meant for when the pager is torn down.
	 */
	public final void onDetach() {
		if(presenter != null) {
			presenter.destroyWebView();
		}
	}
	
	public interface PageDataSetChangeListener{
		void onPagesChanged();
	}
}
