/*
 * Shows a map of marked places grouped into categories, with a horizontal category strip, a
 * sliding list of the current category's places and a detail panel for a tapped marker.
 * onCreateView wires the views and map listeners and sends request 201713. onHttpResponse parses
 * "cateList" into homeBeans and makes the first category's marks the current markItems.
 * refreshMarkers then centres the camera, sizes the sliding panel and calls loadMarkerImages,
 * which loads each distinct marker image in turn; addMarker draws the markers for one image and
 * then starts the next load. markItems is shared by the list adapter, the marker-click lookup and
 * the marker drawing, so every switch of category passes the new list to listAdapter.setItems
 * before redrawing. The chosen map type is saved under "MapType" and restored in onResume.
 */
package com.veldania.priritor.GreenChina;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.veldania.priritor.GreenChina.UI.ScrollLayout;
import com.veldania.priritor.GreenChina.module.GCHomeBean;
import com.veldania.priritor.GreenChina.module.GcHomeItemBean;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.league.wheel.WheelCallbacks;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.WebJumpUtils;

import app.beldelio.adapter.HomeItemAdapter;
import app.beldelio.adapter.KeywordAdapter;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import app.request2.MarksListRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绿色中国：地图
 */
public class GCTabFragment extends BaseTabFragment implements View.OnClickListener
{

    /**
     * Images are cached on disk but not in memory. loadImage checks this disk cache first, so
     * images fetched once are decoded from file on later redraws.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    private View rootView;
    /**
     * Replaced wholesale by the list parsed in onHttpResponse, so the category adapter's items
     * is reassigned there too.
     */
    ArrayList<GCHomeBean> homeBeans = new ArrayList<>();
    /**
     * 0 means the normal map, drawn with aMap.setMapType(1) and black label text. 1 means the
     * satellite map, drawn with setMapType(2) and white label text.
     */
    int mapType;
    private MapView mapView;

    AMap aMap;
    ListView listView;
    RecyclerView recyclerView;
    ScrollLayout scrollLayout;
    KeywordAdapter categoryAdapter;
    HomeItemAdapter listAdapter;
    RelativeLayout markerLayout;
    TextView homeDescView;
    TextView homeTitleView;

    private TextView footTextView;
    private LinearLayout markerCloseLayout;
    /**
     * Set by the marker-click listener and read when the marker panel is clicked. The panel starts
     * hidden and is shown only by that listener, so a value is set before it can be read.
     */
    GcHomeItemBean selectedItem;


    /* 滑动面板回调 */
    private ScrollLayout.OnScrollChangedListener scrollListener = new ScrollLayout.OnScrollChangedListener()
    {
        // Once the panel has fully exited, only the footer text stays visible, and tapping it
        // reopens the list.
        @Override
        public final void onStatusChanged(ScrollLayout.Status status)
        {
            if (status.equals(ScrollLayout.Status.EXIT))
            {
                footTextView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        // Any drag while the footer is showing swaps the footer back for the list, so the list is
        // visible again as soon as the panel starts to move.
        @Override
        public final void onScrollProgressChanged(float progress)
        {
            if (footTextView.getVisibility() == View.VISIBLE)
            {
                footTextView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated root is kept in rootView, because onResume and navBarObserver look up views
        // in it later.
        rootView = inflater.inflate(R.layout.fragment_grenn_china_tab, container, false);

        // 监听华为导航栏变化
        if (GCMapActivity.isHUAWEI())
        {
            // The observer is registered only on devices where isHUAWEI returns true. onDestroy
            // unregisters it on every device and catches any exception.
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, navBarObserver);
        }

        final View view = rootView;

        recyclerView =  (RecyclerView) view.findViewById(R.id.my_recycler_view);

        markerCloseLayout = (LinearLayout) view.findViewById(R.id.gc_marker_close);

        markerLayout = (RelativeLayout) view.findViewById(R.id.gc_marker_layout);
        markerLayout.setOnClickListener(this);

        view.findViewById(R.id.gc_editText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchAllActivity.invokeGCMapSearch(getContext());
            }
        });
        markerLayout.setVisibility(View.GONE);
        homeTitleView = (TextView) view.findViewById(R.id.gc_home_title);
        homeDescView = (TextView) view.findViewById(R.id.gc_home_desc);
        markerCloseLayout.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter is given homeBeans at this point. onHttpResponse later replaces the list and
        // assigns it to the adapter's items directly.
        categoryAdapter = new KeywordAdapter(homeBeans, new WheelCallbacks.Callback() {
            @Override
            public void onCallback(Object item) {
                // The callback passes the tapped position as an object, so it is converted to text
                // and parsed as an int.
                int selectedPosition = Integer.parseInt(String.valueOf(item));
                categoryAdapter.setSelectedPosition(selectedPosition);
                recyclerView.smoothScrollToPosition(selectedPosition);
                markerLayout.setVisibility(View.GONE);
                // Switching category replaces markItems and hands the same list to the list
                // adapter, so list positions still index markItems. Any open marker panel is
                // hidden first because its item belongs to the old category.
                markItems = homeBeans.get(selectedPosition).getMarksList();
                listAdapter.setItems(markItems);
                refreshMarkers();

            }
        });
        recyclerView.setAdapter(categoryAdapter);


        mapView = (MapView) view.findViewById(R.id.map);
        // The MapView needs the fragment's lifecycle calls forwarded. onResume, onPause,
        // onSaveInstanceState and onDestroy pass them on below.
        mapView.onCreate(savedInstanceState);
        if (aMap == null)
        {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener()
        {
            @Override
            public final void onMapLoaded()
            {

            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener()
        {
            @Override
            public final boolean onMarkerClick(Marker marker)
            {
                // Coordinates are compared as strings. addMarker overwrites each item's lat and
                // lng with the same "" + double text taken from the marker it drew, so the strings
                // match exactly. If several items share a position, the last match fills the
                // panel.
                LatLng mLatLng = marker.getPosition();
                String lat = "" + mLatLng.latitude;
                String lng = "" + mLatLng.longitude;

                for (GcHomeItemBean item : markItems)
                {
                    if (lat.equals(item.getLat()) && lng.equals(item.getLng()))
                    {
                        selectedItem = item;
                        homeTitleView.setText(item.getTitle());
                        homeDescView.setText(item.getAddress());
                        markerLayout.setVisibility(View.VISIBLE);
                        scrollLayout.setVisibility(View.GONE);
                    }
                }

                // Returning false leaves the map's default handling of the marker click in place.
                return false;
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener()
        {
            // refreshMarkers resets cameraMoveCount to 0 just before its moveCamera call, so the
            // camera changes caused by that programmatic move leave the panel open. After them, a
            // user pan or zoom sends the panel to its exit state.
            @Override
            public final void onCameraChange(CameraPosition position)
            {
                // 前两次相机变化不处理
                if (cameraMoveCount < 2)
                {
                    cameraMoveCount++;
                }
                else
                {
                    // 滑动时候关闭列表
                    scrollLayout.scrollToExit();
                }
            }

            @Override
            public final void onCameraChangeFinish(CameraPosition cameraPosition)
            {
                // 根据地图缩放级别计算文字偏移量
                float delta = 20.0f - cameraPosition.zoom;
                // With cameraPosition.zoom at 10, delta is 10 and the offset is (int)(50 - 27) = 23.
                // With zoom at 20 the offset is 50.
                markerTextOffset = (int)(50 - (delta * 2.7));
                // Each time the camera stops, the map is cleared and every marker and label is
                // drawn again.
                loadMarkerImages();
            }
        });

        view.findViewById(R.id.map_change).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Tapping the button toggles between the normal and the satellite map. The label
                // colour and the button background change with it.
                if (mapType == 1)
                {
                    // 普通地图
                    mapType = 0;
                    aMap.setMapType(1);
                    textColor = Color.BLACK;
                    view.findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_selected);
                }
                else
                {
                    // 卫星地图
                    mapType = 1;
                    aMap.setMapType(2);
                    textColor = Color.WHITE;
                    view.findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_default);
                }
                // The choice is saved so that onResume restores it.
                OrderCacheUtil.getInstance();
                OrderCacheUtil.putInt("MapType", mapType);

                // Markers are redrawn so their labels use the new textColor.
                loadMarkerImages();
            }
        });

        /***
         * 滑动层
         */
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.root);
        footTextView = (TextView) rootView.findViewById(R.id.text_foot);

        listView = (ListView) rootView.findViewById(R.id.list_view);
        // The adapter starts with the field's empty list. Later category changes replace it
        // through setItems.
        listAdapter = new HomeItemAdapter(markItems, getContext());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes markItems directly. This is correct only while the adapter holds
                // the same list, which the setItems calls keep in sync.
                WebJumpUtils.openWebPage(getActivity(), markItems.get(position).getDetailUrl(), "详情","nopara");
            }
        });

        // The panel can be dragged and can leave the screen completely. The exit state is handled
        // by scrollListener.
        scrollLayout = (ScrollLayout) rootView.findViewById(R.id.scroll_down_layout);
        scrollLayout.setDraggable(true);
        scrollLayout.setAllowExit(true);
        scrollLayout.setOnScrollChangedListener(scrollListener);
        // Alpha 0 makes the panel's background fully transparent.
        scrollLayout.getBackground().setAlpha(0);


        mainLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 滑动时候关闭列表
                scrollLayout.scrollToExit();
            }
        });

        // At this point markItems is still empty, so this call only clears the map and hides the
        // panel until data arrives.
        refreshMarkers();

        footTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                listView.setVisibility(View.VISIBLE);
                scrollLayout.scrollToOpen();
            }
        });

        // The id 201713 is matched in onHttpResponse and onHttpError.
        MarksListRequest markRequest = new MarksListRequest(201713, this);
        HttpClient.getInstance().execute(markRequest);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mapView.onResume();

        // 设置地图类型
        OrderCacheUtil.getInstance();
        // With nothing saved, the default of 1 starts the app on the satellite map. The branches
        // below repeat the toggle's settings without saving them again.
        mapType = OrderCacheUtil.getInt("MapType", 1);
        if (mapType == 0)
        {
            // 普通地图
            mapType = 0;
            aMap.setMapType(1);
            textColor = Color.BLACK;
            rootView.findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_selected);

        }
        else
        {
            // 卫星地图
            mapType = 1;
            aMap.setMapType(2);
            textColor = Color.WHITE;
            rootView.findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_default);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
        try
        {
            getContext().getContentResolver().unregisterContentObserver(navBarObserver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    ArrayList<GcHomeItemBean> markItems = new ArrayList<>();

    /* 刷新地图标签 */
    final void refreshMarkers()
    {
        // With no places to show, the map is cleared and the panel hidden. The camera stays where
        // it was and no images are loaded.
        if (markItems == null || markItems.size() == 0)
        {
            aMap.clear();
            scrollLayout.setVisibility(View.GONE);
            return;
        }
        // The counter restarts so that the next two camera changes, starting with this moveCamera,
        // do not close the panel.
        cameraMoveCount = 0;
        // The camera centres on the first item at zoom level 10. Its lat and lng strings must
        // parse as numbers.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(markItems.get(0).getLat()), Float.parseFloat(markItems.get(0).getLng())), 10));
        scrollLayout.setVisibility(View.VISIBLE);

        // 列表内容的高度
        int mapHeight = dipToPx(getContext(), 68 * markItems.size());
        scrollLayout.minOffset = dipToPx(getContext(), 100);
        int contentHeight = 0;
        // 不超过2条时，高度为内容高度加50dp
        if (markItems.size() <= 2)
        {
            // For 2 items, the list takes 136 dp and the panel is 136 + 50 = 186 dp tall, each
            // converted to px separately. With 3 or more items the height is capped at 220 dp and
            // the list scrolls.
            contentHeight = mapHeight + dipToPx(getContext(), 50);
        }
        else
        {
            contentHeight = dipToPx(getContext(), 220);
        }
        // The panel rests at 100 dp when closed, opens to contentHeight and leaves 94 dp when
        // exiting.
        scrollLayout.setExitOffset(dipToPx(getContext(), 94));
        scrollLayout.setMaxOffset(contentHeight);
        // The panel opens automatically whenever a non-empty category is shown.
        scrollLayout.scrollToOpen();

        loadMarkerImages();
    }

    int cameraMoveCount = 0;
    int currentImageIndex = 0;
    int markerTextOffset = 0;
    // 文字颜色
    int textColor = Color.BLACK;

    ArrayList<String> imageUrls = new ArrayList<>();

    public final void loadMarkerImages()
    {
        // The map is cleared before anything is redrawn, so markers from an earlier category or
        // camera position never remain.
        imageUrls.clear();
        aMap.clear();
        HashMap<String, String> enableImgs = new HashMap<>();
        // The map keeps only the first occurrence of each image URL, so every image is loaded once
        // even when many items share it. Items without an image get no marker and no label.
        for (GcHomeItemBean item : markItems)
        {
            if (ObjectUtils.isEmpty(item.getImage()))
            {
                continue;
            }

            if (enableImgs.containsKey(item.getImage()))
            {
                continue;
            }
            enableImgs.put(item.getImage(), item.getImage());
            imageUrls.add(item.getImage());

        }

        // If no item has an image, the map stays empty after the clear above.
        if (imageUrls == null || imageUrls.size() == 0)
        {
            return;
        }
        // The chain restarts at the first URL. addMarker and the failure callback advance
        // currentImageIndex and request the next URL, so images load one after another.
        currentImageIndex = 0;
        loadImage(imageUrls.get(currentImageIndex));
    }

    /* 图片加载完毕后回调(添加Marker) */
    public final void addMarker(String url, Bitmap bm)
    {
        // Every item whose image matches the loaded URL gets a marker with that bitmap, so one
        // download serves all items that share it.
        int length = markItems.size();
        for (int i = 0; i < length; i++)
        {
            GcHomeItemBean item = markItems.get(i);

            if (ObjectUtils.isEmpty(item.getImage()))
            {
                continue;
            }
            if (! item.getImage().equals(url))
            {
                continue;
            }

            LatLng mLatLng = new LatLng(Float.parseFloat(item.getLat()), Float.parseFloat(item.getLng()));
            String time = item.getTitle();

            MarkerOptions mMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bm)).position(mLatLng).draggable(true);

            Marker marker = aMap.addMarker(mMarkerOption);
            // The item's coordinates are rewritten in the marker's own double-to-string form. The
            // marker-click listener needs this exact form to find the item.
            markItems.get(i).setLat("" + marker.getPosition().latitude);
            markItems.get(i).setLng("" + marker.getPosition().longitude);

            // The title is drawn as a text label at the marker's position. It uses textColor, so
            // it reads black on the normal map and white on the satellite map. The size is 10 dp
            // converted to px.
            TextOptions textOptions = new TextOptions()
                    .position(mLatLng)
                    .text(time)
                    .fontColor(textColor)
                    .backgroundColor(0)
                    .fontSize(dipToPx(getContext(), 10))
                    .align(4, 4)
                    .typeface(Typeface.SERIF);
            aMap.addText(textOptions);
        }

        // After this URL's markers are drawn, the next URL is requested. When the image came from
        // the disk cache, this happens within the same call stack.
        currentImageIndex++;
        if (imageUrls.size() > currentImageIndex)
        {
            loadImage(imageUrls.get(currentImageIndex));
        }
        return;
    }

    /**** dp 转换为 px */
    private static int dipToPx(Context context, float dipValue)
    {
        // The density is the number of px per dp, and adding 0.5 rounds to the nearest px. For
        // example, 10 dp at density 1.5 gives (int) 15.5 = 15.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
                 // 底部标签
            case R.id.gc_marker_layout:
                // The detail page shown is for the item chosen by the last marker tap.
                WebJumpUtils.openWebPage(getActivity(), selectedItem.getDetailUrl(), "详情","nopara");
                break;
                 // 标签关闭按钮
            case R.id.gc_marker_close:
                // Closing the marker panel brings back the sliding list panel that the marker tap
                // hid.
                scrollLayout.setVisibility(View.VISIBLE);
                markerLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void loadData()
    {
        super.loadData();
    }

    @Override
    public void onHttpResponse(RequestInfo request)
    {
        switch (request.getId())
        {
            // 首页分类及标记数据
            case 201713:
                // The body must hold a "cateList" array, which Gson turns into category beans that
                // each carry their own marks list.
                HttpResponse response = (HttpResponse) request.getResponse();
                JsonObject jsonObject = response.getBody();
                JsonElement element = jsonObject.get("cateList");
                Gson gson = new Gson();
                ArrayList<GCHomeBean> cateList = gson.fromJson(element, new TypeToken<ArrayList<GCHomeBean>>() {}.getType());
                // A missing or null "cateList" becomes an empty list, so the category strip
                // empties and the map is cleared instead of failing.
                if (cateList == null)
                {
                    cateList = new ArrayList<>();
                }

                homeBeans = cateList;

                if (categoryAdapter != null && homeBeans != null)
                {
                    categoryAdapter.items = homeBeans;
                    categoryAdapter.notifyDataSetChanged();
                }
                // The first category's marks are shown by default. With no categories, an empty
                // list makes refreshMarkers clear the map and hide the panel.
                markItems = homeBeans.isEmpty() ? new ArrayList<GcHomeItemBean>() : homeBeans.get(0).getMarksList();
                listAdapter.setItems(markItems);
                refreshMarkers();
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo request)
    {
        switch (request.getId()) {
            case 201713:
                // The text tells the user that the network timed out and asks them to close and
                // reopen the page. Nothing is retried.
                ToastUtils.makeText(getContext(), "网络超时，请关闭后重新打开", Toast.LENGTH_SHORT);
                ToastUtils.show();
                break;
        }
    }

    /* ------------------加载图片-------------- */
    private void loadImage(final String imageUrl)
    {
        // Empty URLs and a missing image loader end the chain without advancing it.
        if (ObjectUtils.isEmpty(imageUrl))
        {
            return;
        }

        if (imageLoader == null)
        {
            return;
        }
        if (! ObjectUtils.isNotEmpty(imageUrl))
        {
            return;
        }
        // A file already cached by the image loader is decoded synchronously. Otherwise the image
        // is fetched, and onLoadingComplete or onLoadingFailed continues the chain.
        File f = imageLoader.getDiskCache().get(imageUrl);
        if (f != null)
        {
            Bitmap bit = BitmapFactory.decodeFile(f.getAbsolutePath());
            addMarker(imageUrl, bit);
        } else
        {
            imageLoader.loadImage(imageUrl, displayOptions, new ImageLoadingListener()
            {
                @Override
                public void onLoadingCancelled(String arg0, View arg1)
                {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    addMarker(imageUri, loadedImage);
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
                {
                    // A failed image is skipped, and the next URL is requested so that the
                    // remaining markers are still drawn.
                    currentImageIndex++;
                    if (imageUrls.size() > currentImageIndex)
                    {
                        loadImage(imageUrls.get(currentImageIndex));
                    }
                }

                @Override
                public void onLoadingStarted(String arg0, View arg1)
                {

                }
            });
        }
    }

    public ContentObserver navBarObserver = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            // This runs when the watched navigation-bar setting changes. The panel's sizes are
            // recomputed the same way refreshMarkers does, and the view is looked up again from
            // rootView.
            int result = Settings.System.getInt(getContext().getContentResolver(), "navigationbar_is_min", 0);
            scrollLayout = (ScrollLayout) rootView.findViewById(R.id.scroll_down_layout);

            // 列表内容的高度
            int mapHeight = dipToPx(getContext(), 68 * markItems.size());
            scrollLayout.minOffset = dipToPx(getContext(), 100);
            int contentHeight = 0;
            // 不超过2条时，高度为内容高度加50dp
            if (markItems.size() <= 2)
            {
                contentHeight = mapHeight + dipToPx(getContext(), 50);
            }
            else
            {
                contentHeight = dipToPx(getContext(), 220);
            }
            scrollLayout.setExitOffset(dipToPx(getContext(), 94));
            scrollLayout.setMaxOffset(contentHeight);
            scrollLayout.getBackground().setAlpha(0);

            scrollLayout.setDraggable(true);
            scrollLayout.setAllowExit(true);
            scrollLayout.setOnScrollChangedListener(scrollListener);
            // The panel is driven back to the state it had before the change, so the new offsets
            // apply without changing what the user sees.
            ScrollLayout.Status staus = scrollLayout.getCurrentStatus();
            switch (staus)
            {
                case CLOSED:
                    scrollLayout.scrollToClose();
                    break;
                case OPENED:
                    scrollLayout.scrollToOpen();
                    break;
                // An exited panel is first scrolled to open, then set to exit directly, so its
                // position is recomputed from the new offsets.
                case EXIT:
                    scrollLayout.scrollToOpen();
                    scrollLayout.setToExit();
                    break;
                default:
                    scrollLayout.scrollToOpen();
                    break;
            }
        }
    };
}
