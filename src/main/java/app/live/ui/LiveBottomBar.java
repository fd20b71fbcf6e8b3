/*
 * Drives the live room's bottom toolbar. The constructor finds each child view inside the given
 * layout, tints the ticket button with the theme's primary color and registers itself as the click
 * listener. bindInfo fills the price area and the collection icon from the live info, and
 * switchPanel swaps between the price and input areas or hides the bar. Taps are passed on to
 * BottomBarListener, except the collection tap, which sends a request; its answer comes back to
 * onHttpResponse here, which flips the shared collected flag and redraws the icon.
 */
package app.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.model.LiveInfoJson;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.CollectRequest;
import com.veldania.priritor.live.utils.CurrencyUtils;
import com.veldania.priritor.live.utils.ThemeUtils;
import com.veldania.priritor.ui.ToastUtils;

/**
 * 直播界面底部工具栏
 * 
 */
public final class LiveBottomBar implements View.OnClickListener, HttpCallback {
	/**
	 * 购买门票按钮
	 */
	private TextView buyTicketView;
	/**
	 * 底部toolbar价格布局
	 */
	private View priceLayout;
	/**
	 * 底部toolbar输入布局
	 */
	private View inputLayout;
	/**
	 * 展示门票价格或观看权限
	 */
	private TextView payPrizeText;
	/**
	 * 比心
	 */
	private ImageView heartView;
	/**
	 * 收藏
	 */
	private ImageView collectionView;
	/**
	 * 分享
	 */
	private ImageView shareView;

	/** 进入群 */
	private ImageView groupAddView;

	/**
	 * 底部toolbar
	 */
	private RelativeLayout bottomBar;
	/**
	 * 底部toolbar回调接口
	 */
	private BottomBarListener listener;
	/**
	 * 是否收藏
	 */
	private boolean collected;

	/**
	 * Id sent with the collection request; it stays null until setForshowId is called, so that
	 * call should come before the user can tap collect.
	 */
	private String forshowId;

	/**
	 * toolbar点击处理接口
	 * 
	 */
	public interface BottomBarListener {
		/**
		 * 聊天
		 */
		void doChat();

		/**
		 * 比心
		 */
		void doHeart();

		/**
		 * 购买点击处理
		 */
		void payLive();

		/**
		 * 分享
		 */
		void doShare();

		/**
		 * 登录
		 */
		void doLogin();

		/** 进入群 */
		void doJoinGroup();
	}

	private LiveMeetingActivity activity;

	/**
	 * The layout passed in must hold every id looked up below, since each found view is given this
	 * object as its click listener right away.
	 */
	public LiveBottomBar(LiveMeetingActivity mContext, RelativeLayout view, BottomBarListener l) {
		activity = mContext;
		bottomBar = view;
		listener = l;

		// 价格布局
		priceLayout = bottomBar.findViewById(R.id.layout_price_function);
		// 门票价格或观看权限
		payPrizeText = (TextView) bottomBar.findViewById(R.id.pay_live_prize);
		// 购买门票按钮
		buyTicketView = (TextView) bottomBar.findViewById(R.id.paylive_buyticket);
		buyTicketView.setBackground(ThemeUtils.createDrawable(ThemeUtils.getPrimaryColor(activity),
				ThemeUtils.getPrimaryColor(activity), 0));
		inputLayout = bottomBar.findViewById(R.id.layout_input_function);
		// 比心
		heartView = (ImageView) bottomBar.findViewById(R.id.live_bottom_heart);
		// 收藏
		collectionView = (ImageView) bottomBar.findViewById(R.id.live_bottom_collection);
		// 分享
		shareView = (ImageView) bottomBar.findViewById(R.id.live_bottom_share);
		groupAddView = (ImageView) bottomBar.findViewById(R.id.live_bottom_group_add);

		// 设置点击事件
		buyTicketView.setOnClickListener(this);
		inputLayout.setOnClickListener(this);
		heartView.setOnClickListener(this);
		collectionView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		groupAddView.setOnClickListener(this);

	}

	/**
	 * 绑定获取到直播信息后 ，在底部展示对应样式、价格
	 * 
	 * @param info
	 *            直播详细信息
	 */
	public final void bindInfo(final LiveInfoJson info) {
		// Collection state is taken from the server info here; after this, only a collect response
		// changes it.
		collected = info.isCollection();
		updateCollectionIcon();

		// Only live mode 3 uses the ticket area. There, a view authority of 1 hides the buy button
		// and shows the access-granted text. Any other value shows the button and the price with
		// the currency name; for example, a price of 50 gives "门票：50 " followed by that name.
		boolean hasBuyticket = (info.getViewAuthority() == 1);
		int price = info.getSybPrice();
		if (info.getLiveMode() == 3) {
			if (buyTicketView != null) {
				if (hasBuyticket) {
					buyTicketView.setVisibility(View.GONE);
				} else {
					buyTicketView.setVisibility(View.VISIBLE);
				}
			}
			if (payPrizeText != null) {
				if (hasBuyticket) {
					payPrizeText.setText("您已获得观看权限");
				} else {
					payPrizeText.setText("门票：" + price + " " + CurrencyUtils.getCurrencyName());
				}
			}
		} else {
			// In every other mode the price text is made INVISIBLE rather than GONE, so it still
			// takes its space in the layout.
			if (buyTicketView != null) {
				buyTicketView.setVisibility(View.GONE);
			}
			if (payPrizeText != null) {
				payPrizeText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The group button is only ever made visible here; nothing in this class hides it again.
	 */
	public final void showGroupAdd() {
		groupAddView.setVisibility(View.VISIBLE);
	}

	public final void setForshowId(String forshowId) {
		this.forshowId = forshowId;
	}

	/**
	 * tool bar中控件点击监听
	 */
	@Override
	public final void onClick(View v) {
		// Each branch compares view ids. When no listener was supplied, no tap does anything, not
		// even the collect request.
		int viewId = v.getId();
		if (listener != null) {
			if (buyTicketView.getId() == viewId) {
				// 购买门票
				listener.payLive();
			} else if (heartView.getId() == viewId) {
				// 比心
				listener.doHeart();
			} else if (collectionView.getId() == viewId) {
				// 收藏
				if (LiveSdk.isNetworkReady()) {
					CollectRequest req = new CollectRequest(10041, this);
					// Sends 2 when the item is already collected and 1 otherwise. The collected
					// flag is not changed here; it changes in onHttpResponse once request 10041
					// answers.
					req.setParams(forshowId, collected ? 2 : 1);
					LiveApiClient.getInstance().sendRequest(activity, req);
				} else {
					// 未登录
					listener.doLogin();
				}
			} else if (shareView.getId() == viewId) {
				// 分享
				listener.doShare();
			} else if (inputLayout.getId() == viewId) {
				// 聊天
				listener.doChat();
			} else if (viewId == R.id.live_bottom_group_add) {
				// 进入群
				listener.doJoinGroup();
			}
		}
	}

	/**
	 * 底部填写评论里左布局切换
	 * 
	 * @param position
	 *            0：priceLayout，1：inputLayout，其他：隐藏工具栏
	 */
	public final void switchPanel(int position) {
		// Position 0 shows the price area and 1 the input area, each first making the bar visible.
		// Any other value, such as -1, hides the whole bar and leaves the inner areas as they
		// were.
		if (position == 0) {
			showBar();
			priceLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
		} else if (position == 1) {
			showBar();
			priceLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
		} else {
			if (bottomBar.getVisibility() == View.VISIBLE) {
				bottomBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 展示底部工具栏
	 */
	private void showBar() {
		// Only a GONE bar is shown again; an INVISIBLE bar stays as it is.
		if (bottomBar.getVisibility() == View.GONE) {
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新收藏按钮
	 */
	private void updateCollectionIcon() {
		// Swaps the background selector so the icon matches the collected flag; it runs after
		// bindInfo and after each collect response.
		if (collected) {
			collectionView.setBackgroundResource(R.drawable.btn_icon_bottom_has_collection_selector);
		} else {
			collectionView.setBackgroundResource(R.drawable.btn_icon_bottom_collection_selector);
		}
	}

	/**
	 * Errors are ignored, so a collect request that fails leaves the flag and the icon unchanged.
	 */
	@Override
	public final void onHttpError(HttpResponse request) {
	}

	@Override
	public final void onHttpResponse(HttpResponse request) {
		switch (request.getRequestId()) {
		case 10041:
			// The flag is flipped instead of read from the response. With collected true, the
			// request carried 2; on the reply the flag becomes false and the cancel-success toast
			// shows.
			collected = !collected;
			if (collected) {
				ToastUtils.showToast(activity, "收藏成功");
			} else {
				ToastUtils.showToast(activity, "取消收藏成功");
			}
			updateCollectionIcon();
			break;
		}
	}
}
