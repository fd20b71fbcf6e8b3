/*
 * Shows the tracking detail of one waybill: a map with its route and a list of its transport
 * steps. onCreate sends a WaybillDetailRequest with id 37001, and onHttpResponse routes that
 * response to getLogisticBeanSuccess. That method wraps the transport entries with an added header
 * row and footer row, hands them and the order info to TransportAdapter, and draws the route from
 * the bean's point list. The type extra decides how the footer row looks, and the MapView receives
 * each lifecycle call the activity gets.
 */
package com.priritor.special.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.google.gson.JsonSyntaxException;
import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.WebJumpUtils;

import app.request.WaybillDetailRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import java.util.ArrayList;
import java.util.List;

public class MapDetailActivity extends BaseActivity {
	/* 运单号 */
	public static final String WAYBILLID = "waybillid";
	/* 运单类型 */
	public static final String TYPE = "type";
	/**
	 * mapView is used by the lifecycle overrides below; aMap is taken from it in onCreate and is
	 * what drawRoute draws on.
	 */
	MapView mapView = null;
	AMap aMap;
	private ListView listView;
	private TransportAdapter adapter;
	/**
	 * Both start as empty strings but are overwritten in onCreate with the intent extras, which
	 * are null when missing.
	 */
	private String waybillId = "", type = "";

	public static void invoke(Context context, String waybillid, String type) {
		Intent intent = new Intent(context, MapDetailActivity.class);
		intent.putExtra(WAYBILLID, waybillid);
		intent.putExtra(TYPE, type);
		// FLAG_ACTIVITY_NEW_TASK is set for every caller, so this also works from a context that
		// is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics_map);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView receives onCreate with the saved state before getMap is called on it.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();

		listView = (ListView) findViewById(R.id.logistics_lv);
		adapter = new TransportAdapter();
		listView.setAdapter(adapter);

		Intent intent = getIntent();
		waybillId = intent.getStringExtra(WAYBILLID);
		type = intent.getStringExtra(TYPE);
		// The id 37001 is the value onHttpResponse switches on to recognise this response.
		WaybillDetailRequest request = new WaybillDetailRequest(
				37001,
				MapDetailActivity.this);
		request.setWaybillId(waybillId);
		HttpClient.getInstance().sendRequest(request);
	}

	/**
	 * Each point is a "longitude,latitude" string; index 1 becomes latitude and index 0 longitude.
	 * For example, "116.4,39.9" becomes LatLng(39.9, 116.4). An empty list draws nothing, and a
	 * point without a comma throws.
	 */
	private void drawRoute(ArrayList<String> pointlist) {
		// 经纬度
		List<LatLng> latLngs = new ArrayList<LatLng>();
		for (int i = 0; i < pointlist.size(); i++) {
			String point[] = pointlist.get(i).split(",");
			latLngs.add(new LatLng(Double.valueOf(point[1]), Double
					.valueOf(point[0])));
		}

		if (latLngs.isEmpty()) {
			return;
		}
		// The camera is fitted to the box around every point, with 10 pixels of padding.
		LatLngBounds.Builder builder2 = new LatLngBounds.Builder();// 构造外包线框
		for (LatLng latLng : latLngs) {
			builder2 = builder2.include(latLng);
		}
		LatLngBounds latlngBounds = builder2.build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 10));
		// 添加一条线
		aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10f)
				.color(Color.rgb(242, 144, 53)));
		{
			MarkerOptions markerOption = new MarkerOptions();
			// The first point gets the arrow marker; with a single point, both markers sit on the
			// same spot.
			markerOption.position(latLngs.get(0));
			markerOption.draggable(true);
			markerOption
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(getResources(),
									com.zensarix.sdk.R.drawable.arrow)));
			aMap.addMarker(markerOption);
		}
		{
			MarkerOptions markerOption = new MarkerOptions();
			// The last point gets the vehicle marker, and its info window is opened right away.
			markerOption.position(latLngs.get(latLngs.size() - 1));
			markerOption.draggable(true);
			markerOption.icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.calnovex_che)));
			aMap.addMarker(markerOption).showInfoWindow();
		}
	}

	/**
	 * Each lifecycle override forwards to the MapView, which needs these calls to manage its
	 * rendering and saved state.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onHttpResponse(RequestInfo _request) {
		super.onHttpResponse(_request);
		switch (_request.getId()) {
		case 37001:
			LogisticsBean logisticsBean = (LogisticsBean) _request
					.getResponse();
			getLogisticBeanSuccess(logisticsBean);
			break;
		}
	}

	public void getLogisticBeanSuccess(LogisticsBean bean) {
		try {
			ArrayList<TransportInfo> transportInfos = bean.getTransportInfos();
			// Two rows without content are added around the server entries, so three entries
			// become five rows, with position 0 holding the waybill number and position 4 the
			// order row.
			TransportInfo firstInfo = new TransportInfo();
			firstInfo.setTitle("运单号：" + waybillId);
			transportInfos.add(0, firstInfo);
			TransportInfo lastInfo = new TransportInfo();
			lastInfo.setTitle("所属订单");
			transportInfos.add(transportInfos.size(), lastInfo);
			// The order info is stored before setData, because setData calls notifyDataSetChanged
			// and the footer row reads orderInfo when it is bound.
			adapter.setOrderInfo(bean.getOrderInfo(), bean.getJumpUrl());
			adapter.setData(transportInfos);
			ArrayList<String> pointlist = bean.getDegree();
			drawRoute(pointlist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the marker's title into the view's title TextView, using an empty string when the
	 * marker has none.
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(com.kevin.crop.R.id.title));
		if (title != null) {
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}
	}

	/**
	 * Binds the header row, the transport step rows and the footer row; the first and last
	 * positions are treated as the rows added in getLogisticBeanSuccess.
	 */
	private final class TransportAdapter extends BaseAdapter {

		private List<TransportInfo> transportInfos = new ArrayList<TransportInfo>();

		private LogisticsBean.OrderInfo orderInfo;

		private String jumpUrl;

		public final int getCount() {
			return transportInfos.size();
		}

		public final Object getItem(int position) {
			return transportInfos.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		LayoutInflater inflater;

		/**
		 * Copies the given rows into the adapter's own list, so later changes to the caller's list
		 * are not seen until setData is called again.
		 */
		public final void setData(List<TransportInfo> list) {
			transportInfos.clear();
			transportInfos.addAll(list);
			notifyDataSetChanged();
		}

		public final void setOrderInfo(LogisticsBean.OrderInfo orderInfo,
									   String jumpUrl) {
			this.orderInfo = orderInfo;
			this.jumpUrl = jumpUrl;
		}

		private TransportAdapter() {
			inflater = LayoutInflater.from(MapDetailActivity.this);
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;

			// New row views are inflated once and their child views cached in a ViewHolder tag;
			// recycled views reuse that holder.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.logistics_listview_item, parent, false);

				holder.containerLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_container);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.descView = (TextView) convertView
						.findViewById(R.id.tv_desc);
				holder.userView = (TextView) convertView
						.findViewById(R.id.tv_user);
				holder.waybillLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_waybillid);
				holder.fromView = (TextView) convertView
						.findViewById(R.id.tv_objfrom);
				holder.objDescView = (TextView) convertView
						.findViewById(R.id.tv_objdesc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ArrayList<TransportInfo.TransportDetailInfo> infos = transportInfos
					.get(position).getContent();
			holder.titleView.setText(transportInfos.get(position).getTitle());
			// With type "2", the footer row shows the order's route as "sender→receiver" and its
			// goods, weight and volume; every other row and type hides that block.
			if (position == transportInfos.size() - 1
					&& type.equals("2")) {
				holder.waybillLayout.setVisibility(View.VISIBLE);
				holder.fromView.setText(orderInfo.getSend_address() + "→"
						+ orderInfo.getRecive_address());
				holder.objDescView.setText(orderInfo.getGoods_name() + "  "
						+ orderInfo.getWeight() + "吨" + "  "
						+ orderInfo.getCubage() + "方");
			} else {
				holder.waybillLayout.setVisibility(View.GONE);
			}
			// With type "1", the footer row has no title.
			if (position == transportInfos.size() - 1
					&& type.equals("1")) {
				holder.titleView.setVisibility(View.GONE);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
			}
			// The header and footer rows have no step content, so the time, description, user and
			// inner container are hidden.
			if (position == 0 || position == transportInfos.size() - 1) {
				holder.timeView.setVisibility(View.GONE);
				holder.descView.setVisibility(View.GONE);
				holder.userView.setVisibility(View.GONE);
				holder.containerLayout.setVisibility(View.GONE);
			} else {
				// A middle row shows its first detail entry in its own fields; the description is
				// hidden when it is empty.
				if (transportInfos.get(position).getContent().size() > 0) {
					holder.timeView.setVisibility(View.VISIBLE);
					holder.userView.setVisibility(View.VISIBLE);
					holder.containerLayout.setVisibility(View.VISIBLE);
					TransportInfo.TransportDetailInfo detailInfo = transportInfos
							.get(position).getContent().get(0);
					holder.timeView.setText(detailInfo.getTime());
					holder.userView.setText(detailInfo.getUser());
					if (ObjectUtils.isEmpty(detailInfo.getDesc())) {
						holder.descView.setVisibility(View.GONE);
					} else {
						holder.descView.setVisibility(View.VISIBLE);
						holder.descView.setText(detailInfo.getDesc());
					}
				} else {
					holder.timeView.setVisibility(View.GONE);
					holder.descView.setVisibility(View.GONE);
					holder.userView.setVisibility(View.GONE);
				}
			}

			// This runs only for a middle position, 1 to size - 2. The container is cleared first
			// because a recycled view may still carry inner rows from another position. Entries
			// from index 1 on are then added, so with three entries the row's own fields show
			// entry 0 and the container gets two inner rows.
			for (int k = 1; k < transportInfos.size() - 1; k++) {
				if (k == position) {
					holder.containerLayout.removeAllViews();
					for (int i = 1; i < infos.size(); i++) {
						View viewOne = inflater.inflate(
								R.layout.logistics_listview_inneritem, null);

						TextView tv_time = (TextView) viewOne
								.findViewById(R.id.tv_time);

						TextView tv_desc = (TextView) viewOne
								.findViewById(R.id.tv_desc);

						TextView tv_user = (TextView) viewOne
								.findViewById(R.id.tv_user);
						tv_time.setText(infos.get(i).getTime());
						tv_desc.setText(infos.get(i).getDesc());
						tv_user.setText(infos.get(i).getUser());
						holder.containerLayout.addView(viewOne);
					}

				}
			}
			// The listener is set on every bind, so a recycled view always opens the current
			// jumpUrl; the layout is visible only on the footer row with type "2".
			holder.waybillLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WebJumpUtils.jump(MapDetailActivity.this, jumpUrl,
							"interactWeb", 1);
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views so getView does not look them up on every bind.
		 */
		public final class ViewHolder {
			LinearLayout containerLayout;
			TextView titleView;
			TextView timeView;
			TextView descView;
			TextView userView;
			RelativeLayout waybillLayout;
			TextView fromView;
			TextView objDescView;

		}
	}
}
