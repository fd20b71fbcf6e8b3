/*
 * Searches places by keyword and shows the results twice: as a paged list inside a draggable
 * bottom sheet (ScrollLayout) and as image markers with title labels on an AMap 2D map. Search
 * input and list scrolling call loadPage, which sends request 201713. onHttpResponse appends each
 * page to the shared items list, which the adapter, the map and the marker click handler all read,
 * then calls updateMap. updateMap recenters the camera, sizes the sheet and calls addGrowMarker.
 * That starts a chain over distinct image URLs: loadMarkerImage and showDownloadIconMarker advance
 * imageIndex one image at a time.
 */
package com.veldania.priritor.GreenChina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.veldania.priritor.GreenChina.UI.ContentListView;
import com.veldania.priritor.GreenChina.UI.ScrollLayout;
import com.veldania.priritor.GreenChina.module.GcHomeItemBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.common.utils.StringUtils;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.WebJumpUtils;

import app.beldelio.adapter.HomeItemAdapter;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import app.request2.SearchMapListRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GCMapActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Starts this screen for a result with request code 1001. onCreate copies the keyword into the
	 * search box before the first loadPage, so the first request searches for it.
	 */
	public static void invoke(Activity context, String keyword) {
	    Intent intent = new Intent();
	    intent.setClass(context, GCMapActivity.class);
	    intent.putExtra(SEARCH_KEYWORD, keyword);
	    context.startActivityForResult(intent, 1001);
	}
	public static  final String SEARCH_KEYWORD = "search_keyword";
	/**
	 * True while footerView is detached from the list, so each addFooterView or removeFooterView
	 * runs only when the state really changes. onCreate sets it to false when it attaches the
	 * footer.
	 */
	private boolean footerRemoved = true;
	private View footerView;
	private TextView moreButton;
	/**
	 * Dragging the sheet swaps the collapsed footText bar back to the list. Reaching the EXIT
	 * status swaps the list out for footText, which onCreate makes tappable to reopen the sheet.
	 */
	private ScrollLayout.OnScrollChangedListener scrollListener = new ScrollLayout.OnScrollChangedListener() {

		@Override
		public final void onScrollProgressChanged(float progress) {
			if(footText.getVisibility() == View.VISIBLE) {
				footText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public final void onStatusChanged(ScrollLayout.Status status) {
			if(status.equals(ScrollLayout.Status.EXIT)) {
				footText.setVisibility(View.VISIBLE);	
				listView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onHttpResponse(RequestInfo request) {
		switch (request.getId()) {
		// 201713 is the request id that loadPage gives every search request.
		case 201713:
			JsonObject obj = ((HttpResponse)request.getResponse()).getBody();
			ArrayList<GcHomeItemBean> pageItems = new Gson().fromJson(obj.get("searchList"), new TypeToken<ArrayList<GcHomeItemBean>>(){}.getType());
			// A page of 8 or fewer results is taken as the last page, so the footer is detached
			// and scroll loading stops. For example, 8 results end paging, while 9 results
			// reattach the footer and allow the next page.
			if(pageItems.size() <= 8) {
				if(! footerRemoved) {
					footerRemoved = true;
					listView.removeFooterView(footerView);
				}
				canLoadMore = false;
				// An empty last page leaves items, adapter and map untouched and shows the
				// no-data view only when there are no results at all.
				if(pageItems.size() == 0) {
					noDataLayout.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
					break;
				} else {
					noDataLayout.setVisibility(View.GONE);
				}
				
			} else {
				noDataLayout.setVisibility(View.GONE);
				if(footerRemoved) {
					listView.addFooterView(footerView);
					footerRemoved = false;
				}
				canLoadMore = true;
			}
			// Results accumulate across pages in one list. updateMap then recenters on the first
			// item and redraws every marker, not only the new ones.
			items.addAll(pageItems);
			adapter.setItems(items);
			updateMap();
			break;
			
		default:
			break;
		}
		
	}
	@Override
	public void onHttpError(RequestInfo arg0) {
		if (arg0.getId() == 201713) {
			// The failed page is requested again on the next load.
			pageIndex--;
			// onScrollStateChanged cleared this flag before sending, so it is set again here to
			// let scrolling retry.
			canLoadMore = true;
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter's count equals the list position of the footer row, because items occupy
		// positions 0 to count-1. With 10 items, the footer sits at position 10, and a load starts
		// when lastVisibleItem reaches 10.
		int itemsLastIndex = adapter.getCount();
		// 滚动停止在列表底部时加载下一页
		if (itemsLastIndex >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == itemsLastIndex && canLoadMore) {
			// Cleared before the request so repeated idle events at the bottom send no duplicate
			// requests. The response or the error handler sets it again.
			canLoadMore = false;
			loadPage();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position of the last visible row; for example, first 3 with 5 visible gives 7. When a
		// header is present, the value is shifted by one.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

		if (hasHeaderView) {
			lastVisibleItem += 1;
		}

	}
	/**
	 * Compares the device manufacturer with one exact, case-sensitive string.
	 */
	public static boolean isHUAWEI() {
		if (Build.MANUFACTURER.equals("HUAWEI")) {
			return true;
		}
		return false;
	}
	/**
	 * Registered only on matching devices, for a navigation-bar system setting. When the setting
	 * changes, the handler recomputes the sheet offsets and re-applies the sheet's current status
	 * so the sheet takes the new offsets.
	 */
	public ContentObserver mNavigationStatusObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			Settings.System.getInt(
					getContentResolver(),
					"navigationbar_is_min", 0);
			
			scrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
			// Sheet height is 68dp per item, capped at two and a half rows when there are more
			// than 2 items. The multiplication happens after conversion to pixels, so it can
			// differ by a pixel from updateMap's 170dp.
			int height = dip2px(GCMapActivity.this, items.size() * 68);
			if(items.size() > 2)
				height = (int) (dip2px(GCMapActivity.this, 68) * 2.5);
			scrollLayout.minOffset = dip2px(GCMapActivity.this, 55);
			scrollLayout
					.setMaxOffset(height);
			scrollLayout.setExitOffset(dip2px(GCMapActivity.this,  44));
			scrollLayout.getBackground().setAlpha(0);

			scrollLayout.setAllowExit(true);
			scrollLayout.setDraggable(true);
			scrollLayout.setOnScrollChangedListener(scrollListener);
			// Re-enters the sheet's current state so it moves to positions built from the new
			// offsets. EXIT is reached by opening first, and any other status falls back to open.
			ScrollLayout.Status status = scrollLayout.getCurrentStatus();
			switch (status) {
			case CLOSED:
				scrollLayout.setToClosed();
				break;
			case OPENED:
				scrollLayout.setToOpen();
				break;
			case EXIT:
				scrollLayout.setToOpen();
				scrollLayout.setToExit();
				break;
			default:
				scrollLayout.setToOpen();
				break;
			}
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grenn_china_map_layout);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
		noDataLayout.setOnClickListener(this);
		markerCloseLayout = (LinearLayout) findViewById(R.id.gc_marker_close);
		markerLayout = (RelativeLayout) findViewById(R.id.gc_marker_layout);
		markerLayout.setOnClickListener(this);
		markerLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.gc_home_title);
		descView = (TextView) findViewById(R.id.gc_home_desc);
		markerCloseLayout.setOnClickListener(this);
		listView = (ContentListView) findViewById(R.id.list_view);
		// The adapter and this activity share the items list; code that changes the list calls
		// adapter.setItems afterwards.
		adapter = new HomeItemAdapter(items, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or beyond items.size() are the footer row, so tapping it loads the
				// next page.
				if(position < items.size()) {
					WebJumpUtils.openWebPage(GCMapActivity.this,
							items.get(position).getDetailUrl(), "详情", "nopara");
				} else {
					loadPage();
				}
			}

		});
		
		// Attached at once, so footerRemoved is set to false to match.
		footerView = getLayoutInflater().inflate(R.layout.cricle_single_list_refresh_footer, null);
		moreButton = (TextView) footerView.findViewById(R.id.get_more);
		moreButton.setFocusableInTouchMode(false);
		moreButton.setOnClickListener(this);
		footerRemoved = false;
		listView.addFooterView(footerView);
		listView.setOnScrollListener(this);
		findViewById(R.id.gc_map_back).setOnClickListener(this);;
		searchEditText = (EditText) findViewById(R.id.gc_editText);
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Every one of these IME actions counts as a search. Empty text consumes the event
                // without searching.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_DONE:
                        // 隐藏软键盘并且发现关键词
                    	if (ObjectUtils.isEmpty(searchEditText.getText().toString()))
                            return true;
                        CacheManager cache = CacheManager.getInstance();
                        // History is one comma-separated string under the 0L key. Searching "a"
                        // then "b" stores "a,b", and a repeated term is appended again.
                        String searchedWords = cache.getString(0L, "search_gc_map_history" , null);
                        if (!StringUtils.isEmpty(searchedWords)) {
                            searchedWords = searchedWords + ",";
                        } else {
                            searchedWords = "";
                        }
                        searchedWords = searchedWords + searchEditText.getText().toString().trim();
                        cache.putString(0L, "search_gc_map_history", searchedWords);
                        
                        hideKeyboard(v);
            			// Clearing the results first makes updateMap hide the sheet and wipe the
            			// map. Resetting pageIndex to 0 makes loadPage request page 1.
            			items.clear();
            			adapter.setItems(items);
                        updateMap();
                        pageIndex = 0;
            			loadPage();
                        handled = true;
                        break;
                    default:
                        break;
                }
                return handled;
            }
        });
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		// The map object is fetched and configured only the first time.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.getUiSettings().setZoomControlsEnabled(false);
		}
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {

			}
		});
		// Matches the tapped marker to items by comparing latitude and longitude strings. This
		// works because showDownloadIconMarker wrote each marker's own position back into its
		// items. If several items match, the last one fills the panel. Returning false keeps the
		// map's default marker-click handling.
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				LatLng latLng = marker.getPosition();
				String latitude = "" + latLng.latitude;
				String longitude = "" + latLng.longitude;
				for(final GcHomeItemBean item : items) {
					if(latitude.equals(item.getLat()) && longitude.equals(item.getLng())) {
						selectedItem = item;
						titleView.setText(item.getTitle());
						descView.setText(item.getAddress());
						markerLayout.setVisibility(View.VISIBLE);
						scrollLayout.setVisibility(View.GONE);
					}
				}
				return false;
			}

		
		});
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {	
			
			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				if(position.zoom < 9.5) {
					zoomedOut = true;
				} else {
					zoomedOut = false;
				}
				// Example: zoom 10 gives 50 - 10*2.7 = 23, zoom 20 gives 50, and zoom 3 gives 4
				// after truncation. Every camera change that finishes redraws all markers.
				markerPadding = (int) (50 - (20 - position.zoom)*2.7);
				addGrowMarker();
			}
			@Override
			public void onCameraChange(CameraPosition position) {
				// While itemsShown is true, a camera change within 800 ms of the last recorded one
				// clears the flag. After that, every camera change collapses the sheet.
				// lastClickTime is static, so the timing is shared by all instances.
				if(itemsShown) {
					// 过滤掉多次点击
					long time = System.currentTimeMillis();
					long timeD = time - lastClickTime;
					boolean fastClick;
					if ( 0 < timeD && timeD < 800) {   
						fastClick = true;
					} else {
						fastClick = false;
						lastClickTime = time;
					}
					if (fastClick)
						itemsShown = false;
				} else {
					scrollLayout.scrollToClose();
				}
				
			}
		});
		findViewById(R.id.map_change).setOnClickListener(new android.view.View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Toggles between mapType 0 (map type 1, black labels) and mapType 1 (map type 2,
				// white labels). The choice is saved under "MapType", and markers are redrawn so
				// their labels take the new colour.
				if(mapType == 1) {
					mapType = 0;
					aMap.setMapType(1);
					textColor = Color.BLACK;
					findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_selected);

				} else {
					mapType = 1;
					aMap.setMapType(2);
					textColor = Color.WHITE;
					findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_default);
				}
				OrderCacheUtil.getInstance();
				OrderCacheUtil.putInt("MapType", mapType);
				addGrowMarker();
			}
		});
		RelativeLayout root  = (RelativeLayout) findViewById(R.id.root);
		footText = (TextView) findViewById(R.id.text_foot);
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
		// Tapping the root view collapses the sheet.
		root.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrollLayout.scrollToClose();
			}
		});
		// Must come after scrollLayout is assigned. With no items yet, it hides the sheet and
		// clears the map until the first page arrives.
		updateMap();
		footText.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.setVisibility(View.VISIBLE);
				scrollLayout.setToOpen();
			}
		});
		// loadPage reads the search box, not this field, so the keyword must be set into the box
		// before the call below.
		searchKeyword = getIntent().getStringExtra(SEARCH_KEYWORD);
		if (!ObjectUtils.isEmpty(searchKeyword)) {
			searchEditText.setText(searchKeyword);
			searchEditText.setSelection(searchKeyword.length());
		}
		loadPage();
		// onDestroy unregisters inside a try because this registration happens only on matching
		// devices.
		if (isHUAWEI()) {
			getContentResolver().registerContentObserver(
					Settings.System.getUriFor("navigationbar_is_min"), true,
					mNavigationStatusObserver);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs each activity lifecycle call forwarded, here and in onPause,
		// onSaveInstanceState and onDestroy.
		mapView.onResume();
		OrderCacheUtil.getInstance();
		// Restores the saved map type, defaulting to 1, using the same mapping as the toggle
		// button. Because it runs on every resume, it also covers the first display.
		mapType = OrderCacheUtil.getInt("MapType", 1);
		if(mapType == 0) {
			mapType = 0;
			aMap.setMapType(1);
			textColor = Color.BLACK;
			findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_selected);
	
		} else {
			mapType = 1;
			aMap.setMapType(2);
			textColor = Color.WHITE;
			findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_default);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		try {
			getContentResolver().unregisterContentObserver(
					mNavigationStatusObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 当前加载的页数 */
	int pageIndex = 0;
	/** 主页的项目列表 */
	ArrayList<GcHomeItemBean> items = new ArrayList<GcHomeItemBean>();
	/**
	 * 
	 * 列表 adapter
	 */
	HomeItemAdapter adapter;
	/**
	 * 地图
	 */
	AMap aMap;
	private  MapView mapView;
	private String searchKeyword;
	/** item是否正在展示 */
	boolean itemsShown = false;
	/** 记录图片 url */
	ArrayList<String> imageUrls = new ArrayList<String>();
	/** 图片加载器 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	/** 静态的图片加载参数 */
	public static DisplayImageOptions options;
	EditText searchEditText;
	static {
		// Images are cached on disk only, which lets loadMarkerImage find already-downloaded files
		// through getDiskCache when markers are redrawn.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false).cacheOnDisk(true).build();

	}
	int mapType = 1;
	// 列表控件
	ContentListView listView;
	// 滚动布局
	ScrollLayout scrollLayout;
	/** 图片index */
	int imageIndex;
	/** 根据缩放级别计算的值 */
	int markerPadding = 0;
	RelativeLayout markerLayout;
	/**
	 * Set by a marker click and opened when the marker panel is tapped.
	 */
	GcHomeItemBean selectedItem;
	TextView titleView;
	TextView descView;
	private TextView footText;
	/** 文字颜色 */
	int textColor = Color.BLACK;
	// 最后可见item
	private int lastVisibleItem = 0;
	
	// 是否能够加载更多
	private boolean canLoadMore = true;
	
	private boolean hasHeaderView = false;
	private LinearLayout markerCloseLayout;
	static long lastClickTime;
	boolean zoomedOut = false;
	private LinearLayout noDataLayout;
	/**
	 * 隐藏虚拟键盘
	 */
	private static void hideKeyboard(TextView v) {
		// Hides the keyboard only when an input method is active.
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
		}
	}
	/**
	 * pageIndex is incremented before sending, so the first call after a reset requests "1". The
	 * trimmed keyword is written back into the box.
	 */
	final void loadPage() {
		String keyword = searchEditText.getText().toString().trim();
		pageIndex++;
		String pageNum = "" + pageIndex;
		SearchMapListRequest request = new SearchMapListRequest(201713, this);
		request.requestSearch(keyword, pageNum);
		HttpClient.getInstance().sendRequest(request);
		searchEditText.setText(keyword);
	}
	
	/**
	 * Always hides the marker panel first. With results, it centres at zoom 10 on the first item
	 * and sizes the sheet to 55dp closed, 44dp exit and 68dp per item. For example, 2 items give
	 * 136dp, and 3 or more items are capped at 170dp.
	 */
	final void updateMap() {
		markerLayout.setVisibility(View.GONE);
		if(items == null || items.size() == 0) {
			scrollLayout.setVisibility(View.GONE);
			aMap.clear();
		} else {
			itemsShown = true;
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(items.get(0).getLat()), Float.parseFloat(items.get(0).getLng())), 10));
			scrollLayout.setVisibility(View.VISIBLE);
			int height = dip2px(this, items.size() * 68);
			if(items.size() > 2)
				height = dip2px(this, 170);
			scrollLayout.minOffset = dip2px(this, 55);
			scrollLayout.setExitOffset(dip2px(this,  44));
			scrollLayout.setMaxOffset(height);
			scrollLayout.setAllowExit(true);
			scrollLayout.setDraggable(true);
			scrollLayout.setOnScrollChangedListener(scrollListener);
			scrollLayout.getBackground().setAlpha(0);
			scrollLayout.setToOpen();
			addGrowMarker();
		}
	}
	

	/**
	 * Converts dp to pixels and rounds to the nearest pixel; for example, 55dp at density 1.5
	 * gives 82.5 + 0.5, which is 83.
	 */
	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.get_more:
			loadPage();
			break;
		case R.id.gc_map_back:
			// 隐藏软键盘
        	hideKeyboard(searchEditText);
        	setResult(RESULT_OK);
        	finish();
        	break;
		// Closing the marker panel brings back the sheet that a marker click hid.
		case R.id.gc_marker_close:
			scrollLayout.setVisibility(View.VISIBLE);
			markerLayout.setVisibility(View.GONE);
			break;
		case R.id.gc_marker_layout:
			WebJumpUtils.openWebPage(this, selectedItem.getDetailUrl(), "详情", "nopara");
			break;
			
		}
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On key-up, Back finishes with RESULT_OK, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// 隐藏软键盘
        	hideKeyboard(searchEditText);
        	setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);

    }
	
	/**
	 * Clearing the map also removes the title labels. Duplicate and empty image URLs are dropped
	 * in first-seen order, so items without an image get no marker. Each call resets imageIndex,
	 * which restarts the chain.
	 */
	public void addGrowMarker() {
		imageUrls.clear();
		aMap.clear();
		HashMap<String, String> collect = new HashMap<String, String>();
		for (GcHomeItemBean homeItem : items) {
			// 滤重
			if (ObjectUtils.isEmpty(homeItem.getImage()) || collect.containsKey(homeItem.getImage()))
				continue;
			collect.put(homeItem.getImage(), homeItem.getImage());
			imageUrls.add(homeItem.getImage());			
		}
		
		if(imageUrls == null || imageUrls.size() == 0) return;
		imageIndex = 0;
		loadMarkerImage(imageUrls.get(imageIndex));
	}
	/**
	 * 展示下载的图片marker
	 * @param bitmap 下载的图片，用作marker图标
	 */
	public void showDownloadIconMarker(String imageUrl, Bitmap bitmap) {
		
		// Every item that uses this image gets a marker and a label, which is why addGrowMarker
		// loads each URL only once. The marker's position is then written back into the item as
		// strings for the marker-click lookup.
		for(int i = 0, max = items.size(); i < max; i++) {
			GcHomeItemBean item = items.get(i);
			if (ObjectUtils.isEmpty(item.getImage()))
				continue;
			if(item.getImage().equals(imageUrl)) {
				LatLng latLng = new LatLng( Float.parseFloat(item.getLat()), Float.parseFloat(item.getLng()));
				MarkerOptions markerOption = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
				.position(latLng)
				.draggable(true);
				Marker marker = aMap.addMarker(markerOption);
				items.get(i).setLat("" + marker.getPosition().latitude);
				items.get(i).setLng("" + marker.getPosition().longitude);
				String text = item.getTitle();
				TextOptions textOptions = new TextOptions()
				.position(latLng)
				.text(text)
				.fontColor(textColor)
				.backgroundColor(0)
				.fontSize(dip2px(this, 10))
				.align(4, 4)
				.typeface(Typeface.SERIF);
				aMap.addText(textOptions);
			}
		}
		// Advances the chain. Cached images continue recursively in the same call, while downloads
		// continue from the loader callbacks.
		imageIndex ++;
		if (imageUrls.size() > imageIndex)
			loadMarkerImage(imageUrls.get(imageIndex));
	}
	/**
	 * 加载图片，并显示在marker上面
	 */
	private void loadMarkerImage(String imageUrl) {
		if (ObjectUtils.isEmpty(imageUrl))
			return;
		if (imageLoader == null)
			return;
		// A disk-cache hit is decoded and shown at once; otherwise the image is downloaded
		// asynchronously.
		if (ObjectUtils.isUrl(imageUrl)) {
				File file = imageLoader.getDiskCache().get(imageUrl);
				if(file != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					showDownloadIconMarker(imageUrl, bitmap);
				} else {
					imageLoader.loadImage(imageUrl, options, new ImageLoadingListener() {
	
					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {
	
					}
	
					@Override
					public void onLoadingComplete(final String fileUrl,
							View view, final Bitmap bitmap) {
						// A load that a restarted chain has already passed is not shown twice.
						if (imageUrls.size() > imageIndex && imageUrls.get(imageIndex).equals(fileUrl))
							showDownloadIconMarker(fileUrl, bitmap);
	
					}
	
					@Override
					public void onLoadingFailed(String imageUri,
							View view, FailReason failReason) {
						// Skips this image and advances the chain to the next image url.
						if (imageUrls.size() <= imageIndex || !imageUrls.get(imageIndex).equals(imageUri))
							return;
						imageIndex ++;
						if (imageUrls.size() > imageIndex)
							loadMarkerImage(imageUrls.get(imageIndex));
	
					}
	
					@Override
					public void onLoadingStarted(String imageUri,
							View view) {
	
					}
				});
			}
		}
	}
}
