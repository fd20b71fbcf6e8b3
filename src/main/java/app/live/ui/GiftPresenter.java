/*
 * Drives the gift market in a live room: it loads the gift catalogue (request 10020) and the
 * user's balance (10023), sends gifts (1007), and pushes results into LiveGiftMarketView and
 * LiveRoomView. Each request uses this object as callback, and onHttpResponse/onHttpError switch
 * on the request id. Toasts go through showToast, and the recharge dialog is built once and
 * reused.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.model.GiftInfoList;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveUserInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.LiveGetGiftInfosRequest;
import com.veldania.priritor.live.net.req.LiveSendGiftRequest;
import com.veldania.priritor.live.net.req.MySybCountRequest;
import com.veldania.priritor.live.net.resp.LiveGiftRewordStatus;
import com.veldania.priritor.live.net.resp.LiveMySybCount;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.live.utils.CurrencyUtils;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.live.views.customviews.LiveGiftMarketView;

import java.util.ArrayList;

import app.live.listener.LiveRoomView;

public final class GiftPresenter implements HttpCallback {
	private Context context;
	private Activity activity;
	private LiveRoomView liveView;

	private final LiveGiftMarketView giftMarketView;

	private LiveDialog giftDialog;

	public GiftPresenter(Context context, LiveRoomView liveView,
			Activity activity, LiveGiftMarketView giftMarketView) {
		this.context = context;
		this.liveView = liveView;
		this.activity = activity;
		this.giftMarketView = giftMarketView;
	}

	public final void loadGiftInfos() {
		LiveGetGiftInfosRequest liveGetGiftInfosRequest = new LiveGetGiftInfosRequest(
				10020, this);
		LiveApiClient.getInstance().sendRequest(context,
				liveGetGiftInfosRequest);
	}

	public final void loadMySybCount() {
		MySybCountRequest mySybCountRequest = new MySybCountRequest(10023, this);
		mySybCountRequest.setUserId(MySelfInfo.getInstance().getId());
		LiveApiClient.getInstance().sendRequest(context, mySybCountRequest);
		// The market view enters its loading state right after the request is sent. Only a
		// non-null 10023 response updates the balance.
		giftMarketView.startSybCountLoading();
	}

	public final void refreshGiftMarket() {
		giftMarketView.refresh();
	}

	/**
	 * 更新余额个数
	 */
	public final void updateSybCount(float sybCount) {
		giftMarketView.setSybCount(sybCount);
	}

	/**
	 * The request carries the sender's id, the current host and live ids, app info, session token,
	 * gift id and count, and the GiftInfo itself.
	 */
	public final void sendGift(GiftInfo sendGiftInfo) {
		LiveSendGiftRequest liveSendGiftRequest = new LiveSendGiftRequest(
				1007, this);
		liveSendGiftRequest.setParams(MySelfInfo.getInstance()
				.getId(), CurLiveInfo.getHostID(), CurLiveInfo.getHostName(),
				CurLiveInfo.getLiveId(), AppInfoUtils.getAppInfo(context),
				LiveSessionHelper.getToken(), sendGiftInfo.getGiftId(),
				sendGiftInfo.getGiftCount(), sendGiftInfo);
		LiveApiClient.getInstance().sendRequest(context,
				liveSendGiftRequest);
	}

	@Override
	public final void onHttpResponse(HttpResponse requst) {
		switch (requst.getRequestId()) {
		case 10020:
			GiftInfoList list = (GiftInfoList) requst.getResponse();
			ArrayList<GiftInfo> giftInfolist = null;
			// A null catalogue response passes a null list to setGiftList.
			if (list != null) {
				giftInfolist = list.getList();
			}

			giftMarketView.setGiftList(giftInfolist);
			break;
		case 1007:
			LiveGiftRewordStatus status = (LiveGiftRewordStatus) requst
					.getResponse();
			// Only status 1 counts as sent. The gift is then echoed into the room as sent by the
			// current user, and the balance is taken from the response's user info.
			if (status.getStatus() == 1) {
				showToast(R.string.live_gift_dialog_gift_send_success);

				GiftWithUerInfo info = new GiftWithUerInfo();
				GiftInfo giftInfo = status.getGiftInfo();
				info.setGiftInfo(giftInfo);
				LiveUserInfo userInfo = new LiveUserInfo(
						MySelfInfo.getInstance().getId(),
						LiveSessionHelper.getNickName(),
						MySelfInfo.getInstance().getAvatar());
				info.setUserInfo(userInfo);
				liveView.receiveGift(true, info);
				giftMarketView.setSybCount(status.getUserInfo().getSybCount());

			} else {
				showToast(R.string.live_gift_dialog_gift_send_failed);
			}
			break;

		case 10023:
			LiveMySybCount mySybCount = (LiveMySybCount) requst.getResponse();
			if (mySybCount != null) {
				float sybCount = mySybCount.getSybCount();
				updateSybCount(sybCount);
			}
			
			break;
		default:
			break;
		}

	}

	@Override
	public final void onHttpError(HttpResponse requst) {
		switch (requst.getRequestId()) {
		case 1007:
			// A missing response or any head status other than 700 shows the send-error toast. A
			// response with status 700 gets no toast here.
			if (requst.getResponse() == null
					|| requst.getResponse().getHeadStatus() != 700) {
				showToast(R.string.live_gift_dialog_zsb_send_error);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 用于充值入口跳转
	 */
	public final void openRecharge() {
		LiveSessionHelper.openRecharge(activity, 1);
	}

	/**
	 * Posts the toast through runOnUiThread, so callers need not be on the UI thread.
	 */
	private void showToast(final int messageId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				ToastUtils.show(context,context.getString(messageId));
			}
		});
	}

	/**
	 * 显示充值对话框
	 */
	public final void showRechargeDialog() {
		// The dialog and its listeners are created on the first call only. Later calls just show
		// it again.
		if (giftDialog == null) {
			giftDialog = new LiveDialog(context,
					R.layout.live_dialog_dark);
			Button cancel = (Button) giftDialog
					.findViewById(R.id.dialog_cancel);
			Button confirm = (Button) giftDialog
					.findViewById(R.id.dialog_confirm);
			final TextView msgTV = (TextView) giftDialog
					.findViewById(R.id.dialog_message_info);

			msgTV.setText("您的" + CurrencyUtils.getCurrencyName() + "余额不足,\n是否立即充值？");
			giftDialog.setCanceledOnTouchOutside(false);

			// Both buttons clear the market view's recharge-dialog flag before dismissing.
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View arg0) {
					giftMarketView.setRechargeDialogShowing(false);
					giftDialog.dismiss();
				}
			});

			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View arg0) {
					// 跳转到充值
					openRecharge();
					giftMarketView.setRechargeDialogShowing(false);
					giftDialog.dismiss();
				}
			});
		}

		giftDialog.show();
	}
}
