/*
 * Renders one ForecastInfo row and keeps it current. bind fills the cover, title, tag image and
 * reminder button, wires the reminder and start-live buttons, and for items not yet live registers
 * a ticker with the adapter that keeps calling updateStatus. updateStatus draws the status tag,
 * the time or watch count and the button visibility; on a tick it removes the item once the
 * server's current time has reached its begin time. The render is its own HttpCallback: each
 * reminder request id is the item's hashCode plus a fixed offset, and onHttpResponse recomputes
 * that id to find the item and flip its reminder flag.
 */
package items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.ForeshowRequest;
import com.veldania.priritor.live.utils.LiveUtils;
import com.veldania.priritor.live.utils.TickerManager.TickerCallback;
import com.veldania.priritor.live.views.LiveDialog;

import render.BaseRender;
import render.LiveListAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class ForecastRender extends BaseRender implements HttpCallback {
	private TextView appointmentButton;
	private TextView liveButton;
	private TextView titleView;
	private TextView watchCountView;
	private TextView timeView;
	private ZSImageView image;
	private ImageView tagImageView;
	private ImageView timeLogoView;
	private TextView tagNameView;

	public ForecastRender(Context context, LiveListAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public final View getRootView() {
		// bind and updateStatus write to the fields found here, so getRootView must run before the
		// first bind.
		view = View.inflate(context, R.layout.listitem_live_list_forecast_live, null);

		image = (ZSImageView) view.findViewById(R.id.forecast_image);
		titleView = (TextView) view.findViewById(R.id.forecast_title);
        tagNameView=(TextView) view.findViewById(R.id.forecast_tag_name);
        tagImageView=(ImageView) view.findViewById(R.id.live_forecast_tag_image);
        watchCountView=(TextView) view.findViewById(R.id.count_watcher);
        timeLogoView=(ImageView)view.findViewById(R.id.time_logo);
        timeView=(TextView)view.findViewById(R.id.time_show);
		liveButton = (TextView) view.findViewById(R.id.forecast_button_live);
		appointmentButton = (TextView) view.findViewById(R.id.forecast_button_appointment);

		return view;
	}

	@Override
	public final void onClick(View view) {
	}

	@Override
	public final void bind(final int position) {
		super.bind(position);
      
		// The ticker registered by the last bind is kept in titleView's tag. When the row is
		// reused, the tag is cleared, so that ticker no longer updates this row.
		Object tag = titleView.getTag();
		if(tag!=null && tag instanceof TickerCallback){
		      titleView.setTag(null);
		}
		
		final ForecastInfo item = (ForecastInfo) adapter.getItem(position);
       
		 // New listeners replace the previous ones on every bind; they capture this bind's item
		 // and position, so a click acts on the row's current contents.
		 appointmentButton.setOnClickListener( new OnClickListener() {
			   @Override
			   public void onClick(View view) {
				  LiveUtils.checkLogin(context);
				   int isOpen = ((ForecastInfo) adapter.getItem(position)).getIsOpenRemind();
				  if (isOpen == 1) {
                    // 取消预约
					 int cancelId = item.hashCode() + 1045043;
					 ForeshowRequest.cancelRemind(context, cancelId, ForecastRender.this, item.getForeshowId() + "");
				  } else {
					// 立即预约
					  int openId = item.hashCode() + 696883;
					  ForeshowRequest.setRemind(context, openId, ForecastRender.this, item.getForeshowId() + "");
				    }
					 
				}
			});
		    
		
		 liveButton.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        // A fresh dialog is built on each click; its confirm button passes this item's
	        // foreshow type, title and id to ConfirmListener.
	        LiveDialog liveDialog=new LiveDialog(context, R.layout.live_dialog_dark);
	        	Button cancleButton = (Button) liveDialog.findViewById(R.id.dialog_cancel);
				Button confirmButton = (Button) liveDialog.findViewById(R.id.dialog_confirm);
				TextView textView=(TextView) liveDialog.findViewById(R.id.dialog_message_info);
				textView.setText(context.getResources().getString(R.string.live_forecast_start));
				
				liveDialog.setCanceledOnTouchOutside(false);
				
				cancleButton.setOnClickListener(new DismissListener(ForecastRender.this, liveDialog));
				
				confirmButton.setOnClickListener(new ConfirmListener(ForecastRender.this, item.getForeshowType(),
						item.getTitle(), item.getForeshowId() + "", liveDialog));
				liveDialog.show();
	        }
	    });
		 
		image.setVisibility(View.VISIBLE);
		image.setAspectRatio(2.5f);
		image.setImageUrl(item.getLiveThumb(), ImageRequestHelper.createHolderOptions(context, R.drawable.live_gray_holder_shape));
		
		// Only 0 and 1 restyle the button; other values keep what the row's earlier bind set.
		if (item.getIsOpenRemind() == 0) {
			appointmentButton.setTextColor(Color.parseColor("#1b1b1b"));
			appointmentButton.setText("开启预约");
			appointmentButton.setBackgroundResource(R.drawable.live_forecast_appointment_bg_shape_normal);
		} else if (item.getIsOpenRemind() == 1) {
			appointmentButton.setTextColor(Color.parseColor("#959595"));
			appointmentButton.setText("已预约");
			appointmentButton.setBackgroundResource(R.drawable.live_forecast_appointment_bg_shape_pressed);
		}
	// 注册定时器	
	if(item.getLiveStatus()!=1){
	      
	// Items that are not yet live get a ticker keyed by the foreshow id. Each tick calls
	// updateStatus for the position captured at bind time, while this row still holds the ticker.
	TickerCallback<Integer> tickerIf = new TickerCallback<Integer>(position){

		@Override
		public void onTick(long l, Object tag) {
			// A ticker from an earlier bind of this row no longer matches the tag and returns, so
			// it cannot overwrite the new item's status.
			if (titleView.getTag() != this) {
				return;
			}
			Integer idx  = (Integer) tag;
			updateStatus(idx, false);
		}  
	};
	adapter.addTicker(item.getForeshowId()+"",tickerIf);
	titleView.setTag(tickerIf);
	}
	
	// With init true the time check is skipped, so bind itself never removes an item; only ticks
	// can.
	updateStatus(position, true);
	
	// Tag precedence is status 3 first, then charge type 1, then charge type 3; anything else
	// hides the tag but keeps its space.
	if (item.getLiveStatus() == 3) {
		tagImageView.setImageResource(R.drawable.live_img_soon);
		tagImageView.setVisibility(View.VISIBLE);
	} else if (item.getChargeType() == 1) {
		tagImageView.setImageResource(R.drawable.live_img_need_pay);
		tagImageView.setVisibility(View.VISIBLE);
	} else if (item.getChargeType() == 3) {
		tagImageView.setImageResource(R.drawable.live_password);
		tagImageView.setVisibility(View.VISIBLE);
	} else {
		tagImageView.setVisibility(View.INVISIBLE);
	}

	if (item.getShowTitle() == 1) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(item.getTitle());
	} else {
		titleView.setVisibility(View.INVISIBLE);
	}

	}
    
	/**
	 * Reads the item at idx from the adapter's current list on each call. dateTime is filled only
	 * while the server's current time is before the begin time, so on a tick an empty dateTime
	 * means the start has passed and the item is dropped. Any exception, such as an index past the
	 * end giving a null item, is caught and printed.
	 */
	private void updateStatus(int idx, boolean init) {
		try {
			ForecastInfo item = (ForecastInfo) adapter.getItem(idx);
			long date = item.getBeginTime();
			long current = item.getServerCurrentTime();
			String timeShow="";
			String dateTime="";
			if(current<date){
				    SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
					dateTime=sdf.format(date);
			}
			if (!init) {
				if (!TextUtils.isEmpty(dateTime)) {
					timeShow=dateTime;
					timeView.setText(timeShow);
				} else {
					// Removal shifts later positions down by one while tickers keep the positions
					// captured at bind; notifyDataSetChanged makes the list ask for its rows
					// again.
					adapter.removeItem(idx);
					adapter.notifyDataSetChanged();
					return;
				}
			}
			int status = ((ForecastInfo) adapter.getItem(idx)).getLiveStatus();
			int isHost = ((ForecastInfo) adapter.getItem(idx)).getIsHost();
			int foreshowType = ((ForecastInfo) adapter.getItem(idx)).getForeshowType();
			
			int watchCount=((ForecastInfo) adapter.getItem(idx)).getWatchCount();
			watchCountView.setText(watchCount+" 人观看");
			// Status 1 shows the live label and watch count; 0 and 3 show the forecast label, its
			// icon and the begin time; other values leave the earlier contents.
			if (status == 1) {
				tagNameView.setText(context.getResources().getString(R.string.live));
				tagNameView.setCompoundDrawables(null, null, null, null);
				tagNameView.setEnabled(true);
				watchCountView.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.GONE);
				timeLogoView.setVisibility(View.GONE);
			} else if (status == 0 || status == 3) {
				tagNameView.setText(context.getResources().getString(R.string.forecast));
				Drawable forecastIcon=context.getResources().getDrawable(R.drawable.live_forecast_tag_icon);
				// setCompoundDrawables draws nothing without bounds, so the bounds are set from
				// the drawable's minimum size.
				forecastIcon.setBounds(0, 0, forecastIcon.getMinimumWidth(), forecastIcon.getMinimumHeight());
				tagNameView.setCompoundDrawables(forecastIcon, null, null, null);
				tagNameView.setEnabled(false);
				timeView.setVisibility(View.VISIBLE);
				timeLogoView.setVisibility(View.VISIBLE);
				long time=((ForecastInfo) adapter.getItem(idx)).getBeginTime();
				// This overwrites the shorter time a tick set above, so for status 0 or 3 this
				// format is the one that shows.
				SimpleDateFormat format=new SimpleDateFormat("MM月dd日 HH:mm",Locale.CHINA);
				String text = "开播 "+format.format(time);
				timeView.setText(text);
				watchCountView.setVisibility(View.GONE);
			}
			// Hosts of type 1 or 2 see the start-live button and non-hosts see the reminder
			// button; a host of any other type keeps the earlier visibility, and while live a
			// non-host sees neither button.
			if (isHost == 1 && foreshowType == 1) {
				liveButton.setVisibility(View.VISIBLE);
				appointmentButton.setVisibility(View.GONE);
			} else if (isHost == 1 && foreshowType == 2) {
				liveButton.setVisibility(View.VISIBLE);
				appointmentButton.setVisibility(View.GONE);
			} else if(isHost == 0) {
				liveButton.setVisibility(View.GONE);
				appointmentButton.setVisibility(View.VISIBLE);
			}
			if(status == 1){
				if(isHost == 0){
					liveButton.setVisibility(View.GONE);
					appointmentButton.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final <T extends View> T findView(View view, int id) {
		return view.findViewById(id);
	}

/**
 * Checks every item in order, testing the cancel offset before the set offset; the first match
 * updates the flag and refreshes the list. If no item matches, for example because it was removed
 * meanwhile, nothing changes.
 */
@Override
public final void onHttpResponse(HttpResponse respone) {
	List<BaseDelegatedMod> items = adapter.getItems();
	for (Object obj : items) {
		if (respone.getRequestId() == obj.hashCode() + 1045043) {
			((ForecastInfo) obj).setIsOpenRemind(0);
			adapter.notifyDataSetChanged();
			return;
		}
		if (respone.getRequestId() == obj.hashCode() + 696883) {
			((ForecastInfo) obj).setIsOpenRemind(1);
			adapter.notifyDataSetChanged();
			return;
		}
	}	
}

@Override
public final void onHttpError(HttpResponse respone) {
	// Failures are only logged, so the reminder button keeps its state and can be tapped again.
	Log.e("error", String.valueOf(respone));
}
}
