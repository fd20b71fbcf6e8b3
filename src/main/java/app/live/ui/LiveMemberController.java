/*
 * Drives the viewer and host controls of a live room: a member profile dialog whose follow, admin,
 * silence and profile actions depend on roles, a queued follow-message banner, a share dialog, a
 * camera settings popup and a host shop popup. It implements HttpCallback, so every request it or
 * its helper listener classes send lands in onHttpResponse or onHttpError and is routed by request
 * id. The 10019 reply from fetchUserInfo fills the dialog opened by showMemberInfo and binds its
 * actions through bindAdminAction and the helper listeners. Dialogs and popups are built lazily
 * and reused; release clears pending banner messages.
 */
package app.live.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.avcontrollers.AvController;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.HostShopInfo;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.MemberInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.live.net.req.SetRoleRequest;
import com.veldania.priritor.live.net.req.ShopListRequest;
import com.veldania.priritor.live.net.req.UserInfoRequest;
import com.veldania.priritor.live.net.resp.LiveKickResp;
import com.veldania.priritor.live.net.resp.LiveSetRoleResp;
import com.veldania.priritor.live.net.resp.LiveShopListResp;
import com.veldania.priritor.live.net.resp.LiveSilenceResp;
import com.veldania.priritor.live.net.resp.LiveUserInfoResp;
import com.veldania.priritor.live.utils.CameraUtils;
import com.veldania.priritor.utils.DisplayUtils;
import com.zs.zssdk.ZSClickAgent;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.RequestTask;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.live.utils.ThemeUtils;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.live.views.ShopPopup;

import app.live.ShareChannelAdapter;
import fy.HostShopView;
import fy.LiveViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class LiveMemberController implements HttpCallback {

	/**
	 * Log tag shared with the package's click listener classes.
	 */
	static final String TAG = LiveMemberController.class.getName();

	/**
	 * Package-private, like several fields below, so the helper listener classes can read them.
	 */
	Context context;
	private RequestTask roomHelper;
	/**
	 * Chat and camera helper; must be set through setLiveHelper before the settings popup, the
	 * tourist login confirm or the follow-host command uses it.
	 */
	ChatManager liveHelper;
	/**
	 * Used by the tourist login confirm to leave the room; set through setEnterRoomHelper.
	 */
	LiveStarRequest enterRoomHelper;
	/**
	 * Receives silence, admin and shop results; it must be non-null when silence or admin replies
	 * arrive, since those cases call it directly.
	 */
	LiveViewCallback callback;
	private String title;

	/**
	 * Built on the first showSettingPopup; the two position fields below are computed at that
	 * moment only.
	 */
	private PopupWindow settingPopup = null;
	private int settingPopupX;
	private int settingPopupY;

	// 关注
	private TextView followTextView;
	/**
	 * Banner container; must be set through setFollowViews before showFollowMessage runs.
	 */
	private View followRootView;
	private TranslateAnimation followInAnimation;

	private Animation followOutAnimation;
	/**
	 * Pending banner texts; null until the first showFollowMessage call, which also builds both
	 * animations.
	 */
	private LinkedBlockingQueue<String> followMessageQueue;
	// 关注end

	private MemberInfo clickedMember;

	/**
	 * Member last targeted by the grant or revoke admin action, returned by getAdminMember.
	 */
	private MemberInfo adminTarget;

	/**
	 * Profile dialog, created on the first showMemberInfo and reused; the reply handlers for
	 * 10025, 10026, 10031 and 10032 call isShowing on it without a null check, so it must be built
	 * before those replies arrive.
	 */
	Dialog memberDialog;
	/**
	 * Avatar view of the current dialog content; null until a dialog has been shown, which makes
	 * refreshMemberAvatar a no-op.
	 */
	private ZSImageView memberIcon;

	/**
	 * Follow label on the left and action label on the right, looked up again each time
	 * showMemberInfo sets the content view.
	 */
	private TextView leftView;
	private TextView rightView;

	/**
	 * Container of the gag and kick controls, shown or hidden by role in the 10019 handler.
	 */
	private ViewGroup adminLayout;

	private TextView gagView;
	private TextView kickView;

	/**
	 * Written by SilenceClickListener before it sends the silence request and read back through
	 * getMember.
	 */
	MemberInfo silenceTarget;

	/**
	 * Read at share time, as is livePassword, so a setter call takes effect on the next share tap.
	 */
	private String forshowId;

	private int livePassword;

	private Dialog shareDialog;

	/**
	 * Single dialog shared by the tourist login prompt and the gag confirmation; each opener
	 * rewrites its message and confirm listener before showing it.
	 */
	LiveDialog touristLoginDialog;

	/**
	 * Created on the first showShopPopup with the host ID and size passed then.
	 */
	private ShopPopup shopPopup = null;

	/**
	 * Last non-empty goods list from a 10037 reply; an empty or failed reply keeps the previous
	 * list.
	 */
	private ArrayList<HostShopInfo> shopList;

	/**
	 * False means the next beauty tap applies the stronger 30 and 30 setting.
	 */
	private boolean beautyEnabled = false;

	/**
	 * A value of 1 enables the set-admin analytics event; release resets it to 0.
	 */
	private int liveType;

	private String inviter;

	/**
	 * Millisecond time of the last click that isRecentlyClicked let through.
	 */
	private long lastClickTime;

	/**
	 * Resource URI whose path is the decimal ID of the tourist head drawable; AvatarLoadTask loads
	 * it when a member has no image URL.
	 */
	Uri defaultHeadUri = new Uri.Builder().scheme("res")
			.path(String.valueOf(R.drawable.live_tourist_head)).build();

	/**
	 * Only stores its arguments, with the room, chat and banner helpers attached later through
	 * setters; the controller must be created on a thread with a Looper because the handler field
	 * is built with new Handler().
	 */
	public LiveMemberController(Context context, int liveType,
			LiveViewCallback callback) {

		this.context = context;
		this.callback = callback;
		this.liveType = liveType;

	}

	public void setEnterRoomHelper(LiveStarRequest enterRoomHelper) {
		this.enterRoomHelper = enterRoomHelper;
	}

	/**
	 * Sets the helper and the share title together; setTitle can change the title alone later.
	 */
	public void setLiveHelper(ChatManager liveHelper, String title) {

		this.liveHelper = liveHelper;
		this.title = title;

	}

	public void setTitle(String title) {

		this.title = title;
	}

	public void setForshowId(String forshowId) {

		this.forshowId = forshowId;
	}

	public void setLivePassword(int livePassword) {
		this.livePassword = livePassword;
	}

	public void setFollowViews(TextView tvFollow, View rootView) {
		this.followTextView = tvFollow;
		this.followRootView = rootView;
	}

	/**
	 * Queues a banner message and starts the display chain when the banner is idle. Each message
	 * runs: handler message 1 polls it and plays the in animation, the in animation's end posts 2
	 * after 1000 ms, 2 plays the out animation, and its end posts 1 for the next message while
	 * hiding the banner. A null message only builds the queue and animations.
	 */
	public void showFollowMessage(String followMsg) {

		// The null queue marks first use; both animations are built in the same block, so they
		// exist whenever the queue does.
		if (followMessageQueue == null) {
			followMessageQueue = new LinkedBlockingQueue<String>();

			followInAnimation = (TranslateAnimation) AnimationUtils
					.loadAnimation(context, R.anim.live_follow_in);
			followInAnimation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

					followRootView.setVisibility(View.VISIBLE);

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {

					// 停留1s
					handler.sendEmptyMessageDelayed(2, 1000);

				}
			});

			followOutAnimation = AnimationUtils.loadAnimation(context,
					R.anim.live_follow_out);
			followOutAnimation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {

					// Posting 1 here chains to the next queued message; on an empty queue the poll
					// returns null and the chain stops.
					handler.sendEmptyMessage(1);

					followRootView.setVisibility(View.GONE);

				}
			});

		}

		if (followMsg != null) {
			followMessageQueue.add(followMsg);
			// Only an idle banner is started; a visible one picks the message up when its out
			// animation ends.
			if (followRootView.getVisibility() != View.VISIBLE) {
				handler.sendEmptyMessage(1);
			}

		}

	}

	/**
	 * Bound to the constructing thread's Looper; message 1 shows the next queued text and message
	 * 2 starts the exit animation.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				String showMsg = followMessageQueue.poll();

				// poll returns null on an empty queue, which isEmpty treats like an empty text, so
				// nothing plays and the chain ends.
				if (!TextUtils.isEmpty(showMsg)) {

					followTextView.setText(showMsg);
					followRootView.startAnimation(followInAnimation);

				}

				break;
			case 2:

				followRootView.startAnimation(followOutAnimation);

			}

		};

	};

	/**
	 * On Android 6.0 and later, asks in one call with request code 0 for whichever of the camera,
	 * record audio, wake lock and modify audio settings permissions are not yet granted; on older
	 * versions, or when all are granted, it does nothing. Results arrive in the activity's
	 * onRequestPermissionsResult.
	 */
	public static void requestLivePermissions(Activity context) {

		List<String> permissionsList = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (context
					.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.CAMERA);
			}

			if (context
					.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.RECORD_AUDIO);
			}

			if (context
					.checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.WAKE_LOCK);
			}

			if (context
					.checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
			}

			if (permissionsList.size() != 0) {
				context.requestPermissions(permissionsList
						.toArray(new String[permissionsList.size()]), 0);

			}

		}

	}

	// 显示用户资料对话框
	public void showMemberInfo(Activity context, final MemberInfo info) {

		// Stored before the tourist check, so a later 10019 reply still updates this member even
		// when no dialog opens.
		this.clickedMember = info;

		// A member with no nickname or with the tourist nickname gets no dialog.
		if (TextUtils.isEmpty(info.getNickname())
				|| TextUtils.equals(info.getNickname(),
						this.context.getString(R.string.live_tourist))) {
			return;
		}

		if (memberDialog == null) {
			memberDialog = new Dialog(context, R.style.host_info_dlg);
		}

		Dialog dialog = memberDialog;

		// The fullscreen flag is applied on Android 4.4 and later, before the content is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			memberDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Setting the content on every call replaces the previous member's views, which is why the
		// view fields below are looked up again.
		dialog.setContentView(R.layout.user_info_dialog_layout);

		Display display = context.getWindowManager().getDefaultDisplay();
		Window dlgwin = memberDialog.getWindow();
		WindowManager.LayoutParams lp = dlgwin.getAttributes();
		dlgwin.setGravity(Gravity.BOTTOM);
		// Stretches the bottom-anchored dialog to the full display width.
		lp.width = display.getWidth(); // 设置宽度
		memberDialog.getWindow().setAttributes(lp);
		memberDialog.getWindow().setWindowAnimations(R.style.sharelivedialog);
		dialog.show();

		memberIcon = (ZSImageView) dialog.findViewById(R.id.iv_member_icon);
		TextView tvMemberName = (TextView) dialog
				.findViewById(R.id.tv_member_name);

		leftView = (TextView) dialog.findViewById(R.id.tv_left);
		rightView = (TextView) dialog.findViewById(R.id.tv_right);

		leftView.setTextColor(ThemeUtils.getThemeColor(context));
		rightView.setTextColor(ThemeUtils.getThemeColor(context));

		// The host's avatar comes from CurLiveInfo with the mid-size default head; anyone else's
		// comes from the member's own image URL.
		if (TextUtils.equals(CurLiveInfo.getHostID(), info.getUserId())) {
			memberIcon.setImageUrl(CurLiveInfo.getHostAvator(), ImageRequestHelper.createHeadOptions(
					this.context, R.drawable.live_default_head_mid));

		} else {
			memberIcon.setImageUrl(info.getUserImage(),
					ImageRequestHelper.createDefaultOptions(this.context));

		}

		// Opens the member's user center only while LiveSdk.isIdVerified() is false; getUserId
		// must parse as a long, or Long.parseLong throws NumberFormatException.
		memberIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!LiveSdk.isIdVerified()){
					LiveSessionHelper.openUserCenter(LiveMemberController.this.context, Long.parseLong(info.getUserId()));
					memberDialog.dismiss();
				}
			}
		});

		if (TextUtils.equals(info.getUserId(), CurLiveInfo.getHostID())) {
			tvMemberName.setText(CurLiveInfo.getHostName());

		} else {
			tvMemberName.setText(info.getNickname());
		}

		// 如果当前要显示的用户是自己，则不显示下半部分
		View bottom_layout = dialog.findViewById(R.id.bottom_layout);
		// On the viewer's own profile the bottom actions are hidden and the divider becomes a 1 px
		// line with a 15 dp top margin.
		if (TextUtils.equals(MySelfInfo.getInstance().getId(), info.getUserId())) {
			bottom_layout.setVisibility(View.GONE);
			View bottom_line = dialog.findViewById(R.id.bottom_line);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			layoutParams
					.setMargins(
							0,
							(int) (TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											15,
											LiveMemberController.this.context
													.getResources()
													.getDisplayMetrics())),
							0, 0);
			bottom_line.setLayoutParams(layoutParams);

		} else {
			bottom_layout.setVisibility(View.VISIBLE);

			// Labels are cleared here and filled later by the 10019 reply handler.
			leftView.setText("");
			rightView.setText("");
		}

	}

	/**
	 * Binds the right-hand label to one action: 1 opens the clicked member's user center, 2 sends
	 * a SetRoleRequest with add under id 10031, 3 sends one with del under id 10032. Any other
	 * value leaves the label unchanged. The listeners read clickedMember when tapped, not when
	 * bound.
	 */
	private void bindAdminAction(int action) {

		switch (action) {
		case 1:
			// 跳转个人中心
			rightView.setText(R.string.live_member_dialog_jump_homecenter);
			rightView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LiveSessionHelper.openUserCenter(context,
							Long.parseLong(clickedMember.getUserId()));
					memberDialog.dismiss();
				}
			});
			break;
		case 2:
			// 设置管理员
			rightView.setText(R.string.live_member_dialog_admin);
			rightView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					SetRoleRequest request = new SetRoleRequest(
							10031, LiveMemberController.this);

					request.setParams(MySelfInfo.getInstance().getId(),
							clickedMember.getUserId(), CurLiveInfo.getLiveId(), "add");
					LiveApiClient.getInstance().sendRequest(context, request);

					// The analytics event fires only while liveType is 1.
					if (liveType == 1) {
						ZSClickAgent.onEvent(context, "interaction.setadmin", new HashMap<String, String>());
					}

					// Recorded after the request is sent; the 10031 or 10032 reply reports through
					// callback.setAdmin and closes the dialog.
					adminTarget = clickedMember;
				}
			});

			break;
		case 3:
			// 撤销管理员权限
			rightView.setText(R.string.live_member_dialog_disableadmin);
			rightView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					SetRoleRequest request = new SetRoleRequest(
							10032, LiveMemberController.this);

					request.setParams(MySelfInfo.getInstance().getId(),
							clickedMember.getUserId(), CurLiveInfo.getLiveId(), "del");
					LiveApiClient.getInstance().sendRequest(context, request);
					adminTarget = clickedMember;

				}
			});

			break;
		}
	}

	/**
	 * Sends a follow request from the current user to the given user; the 10013 reply or error
	 * becomes a toast in the callbacks below.
	 */
	public void followUser(String fansUserId) {

		FollowRequest request = new FollowRequest(10013,
				LiveMemberController.this);

		request.setParams(MySelfInfo.getInstance().getId(), fansUserId, "add");

		LiveApiClient.getInstance().sendRequest(context, request);

	}

	/**
	 * Same as followUser, but with del under id 10014.
	 */
	public void unfollowUser(String fansUserId) {

		FollowRequest request = new FollowRequest(
				10014, LiveMemberController.this);

		request.setParams(MySelfInfo.getInstance().getId(), fansUserId, "del");

		LiveApiClient.getInstance().sendRequest(context, request);

	}

	/**
	 * Requests details of the given user in the current live; the 10019 reply updates the viewer's
	 * role and clickedMember and fills an open dialog.
	 */
	public void fetchUserInfo(String fansUserId) {

		UserInfoRequest request = new UserInfoRequest(10019,
				this);

		request.setParams(MySelfInfo.getInstance().getId(), fansUserId, CurLiveInfo.getLiveId());

		LiveApiClient.getInstance().sendRequest(context, request);

	}

	/**
	 * Reloads the dialog avatar through AvatarLoadTask after 100 ms on the view's UI thread; does
	 * nothing before the first dialog.
	 */
	public void refreshMemberAvatar(MemberInfo info) {

		if (memberIcon != null) {
			memberIcon.postDelayed(new AvatarLoadTask(this, info.getUserImage(), memberIcon), 100);
		}

	}

	// 显示未登录对话框
	public void showTouristLoginDialog() {

		// Created only if neither this method nor GagClickListener has built the shared dialog
		// already, so the first opener decides its layout.
		if (touristLoginDialog == null) {
			touristLoginDialog = new LiveDialog(context, R.layout.live_dialog);

			Button btnCancel = (Button) touristLoginDialog.findViewById(R.id.dialog_cancel);
			touristLoginDialog.setCanceledOnTouchOutside(false);

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					touristLoginDialog.dismiss();
				}
			});

		}

		TextView tvMessage = ((TextView) touristLoginDialog
				.findViewById(R.id.dialog_message_info));

		// The message and confirm action are rebound on every call because GagClickListener may
		// have replaced them.
		tvMessage.setText(context.getResources().getString(
				R.string.live_tourist_login_dialog));
		Button btnConfirm = (Button) touristLoginDialog
				.findViewById(R.id.dialog_confirm);

		btnConfirm.setText(R.string.btn_sure);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (!NetworkUtils.isNetworkAvailable(context)) {
					touristLoginDialog.dismiss();
					return;
				}

				// Confirm marks the chat helper as exiting, leaves the room in the way that
				// matches LiveStarRequest.joined, then opens login.
				liveHelper.setExiting(true);

				if (LiveStarRequest.joined) {

					enterRoomHelper.leaveJoinedRoom();
				} else {

					enterRoomHelper.leaveRoom();
				}
				LiveSessionHelper.openLogin(context);
				
				touristLoginDialog.dismiss();
			}
		});
		touristLoginDialog.show();

	}

	/**
	 * Returns the last member targeted by SilenceClickListener, or null before any silence
	 * request.
	 */
	public MemberInfo getMember() {
		return silenceTarget;
	}

	public MemberInfo getAdminMember() {
		return adminTarget;
	}

	/**
	 * Builds the bottom share dialog on first use and reuses it. The item listener captures the
	 * activity and from of that first call, so later calls only show the dialog again; title,
	 * forshowId and livePassword are read from the fields at tap time.
	 */
	public void showShareDialog(final Activity context, final String from) {

		if (shareDialog == null) {
			shareDialog = new Dialog(context, R.style.host_info_dlg);
			shareDialog.setContentView(R.layout.live_share_live_dialog_layout);

			Display display = context.getWindowManager().getDefaultDisplay();
			Window dlgwin = shareDialog.getWindow();
			WindowManager.LayoutParams lp = dlgwin.getAttributes();
			dlgwin.setGravity(Gravity.BOTTOM);
			lp.width = display.getWidth(); // 设置宽度
			shareDialog.getWindow().setAttributes(lp);
			shareDialog.getWindow().setWindowAnimations(R.style.sharelivedialog);

			GridView gvShare = (GridView) shareDialog
					.findViewById(R.id.gv_share_live_dialog);
			ShareChannelAdapter liveShareAdapter = new ShareChannelAdapter(
					context);

			gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if (!NetworkUtils.isNetworkAvailable(LiveMemberController.this.context)) {
						shareDialog.dismiss();
						return;
					}

					// Grid positions 0 to 3 keep their number as channel ID, 4 maps to 11 and 5 to
					// 12; any other position passes -1.
					int shareChannelId = -1;
					switch (position) {
					case 0:
						shareChannelId = 0;
						break;
					case 1:
						shareChannelId = 1;
						break;
					case 2:
						shareChannelId = 2;
						break;
					case 3:
						shareChannelId = 3;
						break;
					case 4:
						shareChannelId = 11;
						break;
					case 5:
						shareChannelId = 12;
						break;

					}
					shareLive(context, shareChannelId, title, from, forshowId,
							livePassword);

					shareDialog.dismiss();

				}
			});
			gvShare.setAdapter(liveShareAdapter);

		}

		shareDialog.show();

	}

	/**
	 * Builds the share payload. The description alternates between two strings by the parity of
	 * the current millisecond, so 1001 picks content2. A null or empty title is replaced by the
	 * host name plus the share title suffix, and the description by content3.
	 */
	public static void shareLive(Activity context, int shareChannelId,
			String title, String from, String mForshowId, int livePassword) {

		String desc = "";
		if (System.currentTimeMillis() % 2 == 0) {

			desc = desc + context.getString(R.string.live_share_content1);
		} else {

			desc = desc + context.getString(R.string.live_share_content2);
		}

		String shareTitle = title;
		if (TextUtils.isEmpty(title)) {
			shareTitle = CurLiveInfo.getHostName() + " "
					+ context.getString(R.string.live_share_title);
			desc = context.getString(R.string.live_share_content3);
		}

		LiveSessionHelper.shareLive(new LiveShareInfo(shareChannelId, CurLiveInfo.getHostID(),
				CurLiveInfo.getHostName(), CurLiveInfo.getLiveId(),
				mForshowId, shareTitle, desc, CurLiveInfo.getShareShortUrl(),
				CurLiveInfo.getLiveThumb(), from, livePassword, MySelfInfo.getInstance().getId(), CurLiveInfo.getRoomNum()));
	}

	/**
	 * Shows the camera settings popup above the target view and swaps the target's icon to the
	 * down state until the popup is dismissed. The flash, camera and beauty rows act on liveHelper
	 * and AvController and update their own labels.
	 */
	public void showSettingPopup(final View targetView, int[] location) {

		targetView.setBackgroundResource(R.drawable.icon_setting_down);

		if (settingPopup == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final View contentView = inflater.inflate(R.layout.live_host_setting, null);

			final TextView tvFlashText = (TextView) contentView
					.findViewById(R.id.flash_text);
			final TextView tvCameraText = (TextView) contentView
					.findViewById(R.id.changecamera_text);
			final TextView tvBeautyText = (TextView) contentView
					.findViewById(R.id.beauty_text);

			final ImageView ivFlashText = (ImageView) contentView.findViewById(R.id.flash_text_image);
			final ImageView ivCameraText = (ImageView) contentView.findViewById(R.id.changecamera_text_image);
			final ImageView ivBeautyText = (ImageView) contentView
					.findViewById(R.id.beauty_text_image);

			View flashbtn = contentView.findViewById(R.id.tv_live_setting_flash);
			View camerabtn = contentView.findViewById(R.id.tv_live_setting_changecamera);
			View beautybtn = contentView.findViewById(R.id.tv_live_setting_beauty);
			// The initial camera label reflects the camera in use when the popup is first built.
			if (!liveHelper.isFrontCamera()) {
				tvCameraText.setTextColor(context.getResources().getColor(R.color.live_setting_text_transparent));
				ivCameraText.setImageResource(R.drawable.live_setting_camera_close);
			}

			flashbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flash is refused on the front camera with a toast; otherwise the label flips
					// by comparing its text with the flash-open string.
					if (liveHelper.isFrontCamera()) { // 前置不能开闪光灯
						ToastUtils.showToastRes(context, R.string.live_cant_switch_camera);
					} else {
						liveHelper.toggleFlash();
						if (TextUtils.equals(
								context.getString(R.string.live_setting_flash_open), tvFlashText
										.getText().toString())) {

							tvFlashText.setText(context
									.getString(R.string.live_setting_flash_close));
							tvFlashText.setTextColor(context.getResources()
									.getColor(R.color.white));
							ivFlashText
									.setImageResource(R.drawable.live_setting_flash_close);
						} else {

							tvFlashText.setText(context
									.getString(R.string.live_setting_flash_open));
							tvFlashText.setTextColor(context.getResources()
									.getColor(
											R.color.live_setting_text_transparent));
							ivFlashText
									.setImageResource(R.drawable.live_setting_flash_open);
						}
					}
				}
			});

			camerabtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// After a switch the flash label resets to its open state, and isFrontCamera
					// below reports the camera now in use.
					liveHelper.switchCamera();

					// 重置关闭闪光灯
					tvFlashText.setText(context.getString(R.string.live_setting_flash_open));
					tvFlashText.setTextColor(context.getResources().getColor(R.color.live_setting_text_transparent));
					ivFlashText.setImageResource(R.drawable.live_setting_flash_open);

					if (liveHelper.isFrontCamera()) { // 当前是前置摄像头
						tvCameraText.setTextColor(context.getResources().getColor(R.color.live_setting_text_transparent));
						ivCameraText.setImageResource(R.drawable.live_setting_camera_close);

						SxbLog.e("后置", "open");

						// The rotation is chosen by the CameraUtils checks and applied after 1000
						// ms through a new main-thread Handler; getInstance is checked when
						// posting and called again when the runnable runs.
						if (CameraUtils.backCameraNeedTurnOver(context)) {
							SxbLog.e("后置", "backCameraNeedTurnOver 180");
							if (AvController.getInstance() !=null) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										AvController.getInstance().setRotation(180);
									}
								}, 1000);
							}
						} else if (CameraUtils.frontCameraNeedTurnOver(context)) {
							SxbLog.e("后置", "frontCameraNeedTurnOver 0");
							if (AvController.getInstance() !=null) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										AvController.getInstance().setRotation(0);
									}
								}, 1000);
							}
						}
					} else {
						tvCameraText.setTextColor(context.getResources()
								.getColor(R.color.white));
						ivCameraText.setImageResource(R.drawable.live_setting_camera_open);

						SxbLog.e("前置", "open");

						if (CameraUtils.frontCameraNeedTurnOver(context)) {
							SxbLog.e("前置", "frontCameraNeedTurnOver 180");

							if (AvController.getInstance() !=null) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										AvController.getInstance().setRotation(180);
									}
								}, 1000);
							}

						} else if (CameraUtils.backCameraNeedTurnOver(context)) {
							SxbLog.e("前置", "backCameraNeedTurnOver 0");

							if (AvController.getInstance() !=null) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										AvController.getInstance().setRotation(0);
									}
								}, 1000);
							}
						}
					}
				}
			});
			beautybtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Toggles between the 15 and 30 beauty and whitening levels; through
					// toBeautyProgress, 15 becomes 1.35 and 30 becomes 2.7.
					if (beautyEnabled) {

						applyBeauty(15, 15);
						beautyEnabled = false;

						tvBeautyText.setText(context
								.getString(R.string.live_setting_beauty_open));
						tvBeautyText.setTextColor(context.getResources()
								.getColor(
										R.color.live_setting_text_transparent));
						ivBeautyText
								.setImageResource(R.drawable.live_setting_beauty_open);
					} else {
						applyBeauty(30, 30);
						beautyEnabled = true;

						tvBeautyText.setText(context
								.getString(R.string.live_setting_beauty_close));
						tvBeautyText.setTextColor(context.getResources()
								.getColor(R.color.white));
						ivBeautyText
								.setImageResource(R.drawable.live_setting_beauty_close);
					}
				}
			});

			// Fixed at 100 by 125 dp, converted to pixels for this screen.
			settingPopup = new PopupWindow(contentView,
					DisplayUtils.dip2px(context, 100),
					DisplayUtils.dip2px(context, 125));

			settingPopup.setFocusable(true);
			settingPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

			// Computed only when the popup is built: x centers the popup over the target and y
			// puts its bottom at the target's top. For example, location x 500 with a popup 300 px
			// wide and a target 100 px wide gives 500 minus 100, so x is 400.
			settingPopupX = location[0]
					- (settingPopup.getWidth() - targetView.getWidth()) / 2;
			settingPopupY = location[1] - settingPopup.getHeight();

			settingPopup
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						public void onDismiss() {

							targetView
									.setBackgroundResource(R.drawable.icon_setting_up);
						}
					});

		}

		settingPopup.showAtLocation(targetView, Gravity.NO_GRAVITY,
				settingPopupX, settingPopupY);

	}

	/**
	 * Shows the goods popup only after a 10037 reply has stored a non-empty list; the popup keeps
	 * the host ID and size from its creation, while each call repositions it and resets its list.
	 */
	public void showShopPopup(View targetView, int w, int h, int[] location) {

		if (shopList != null && shopList.size() > 0) {
			if (shopPopup == null) {
				shopPopup = new ShopPopup(context, CurLiveInfo.getHostID(), w,
						h);
			}

			shopPopup.showAt(targetView, location[0], location[1]);
			shopPopup.setShopList(shopList);

		}

	}

	/**
	 * Static and applies directly to the AV video control, so AvController.getInstance() must
	 * return non-null.
	 */
	public static void applyBeauty(int beauty, int white) {

		AvController.getInstance().getAVContext()
				.getVideoCtrl().inputBeautyParam(toBeautyProgress(beauty));
		AvController.getInstance().getAVContext()
				.getVideoCtrl().inputWhiteningParam(toBeautyProgress(white));

	}

	/**
	 * Maps a level of 0 to 100 onto 0 to 9; the product is computed as an int and then divided as
	 * a float, so 15 gives 135 / 100f = 1.35.
	 */
	private static float toBeautyProgress(int progress) {

		SxbLog.info("shixu", "progress: " + progress);

		return 9 * progress / 100f;

	}

	/**
	 * Clears queued banner messages so no animation starts after release, closes a visible
	 * settings popup and cancels any pending room request.
	 */
	public void release() {
		liveType = 0;

		if (settingPopup != null && settingPopup.isShowing()) {
			settingPopup.dismiss();
		}

		handler.removeCallbacksAndMessages(null);

		if (roomHelper != null) {

			roomHelper.cancel();
			roomHelper = null;
		}

	}

	/**
	 * Requests the host's goods for a live under id 10037; the reply decides whether the host shop
	 * entry shows.
	 */
	public void loadHostShop(String masterId, String liveId) {

		ShopListRequest request = new ShopListRequest(
				10037, this);
		request.setParams(masterId, "", liveId);
		LiveApiClient.getInstance().sendRequest(context, request);

	}

	/**
	 * Routes every reply by request id; each case casts getResponse to the response type it
	 * expects.
	 */
	@Override
	public void onHttpResponse(HttpResponse request) {

		switch (request.getRequestId()) {

		// A kick reply only closes an open member dialog.
		case 10026:
			LiveKickResp kickResp = (LiveKickResp) request.getResponse();

			int status = kickResp.getStatus();

			if (memberDialog.isShowing()) {
				memberDialog.dismiss();
			}

			break;

		// Status 1 is reported as setSilence(true); any other status is reported as false.
		case 10025:
			LiveSilenceResp silenceResp = (LiveSilenceResp) request.getResponse();

			if (silenceResp.getStatus() == 1) {

				callback.setSilence(true);

			} else {
				callback.setSilence(false);
			}

			if (memberDialog.isShowing()) {
				memberDialog.dismiss();
			}

			break;

		// Follow and unfollow replies only show a toast.
		case 10013:

			ToastUtils.showToast(context,
					context.getString(R.string.live_follow_success));
			break;
		case 10014:
			ToastUtils.showToast(context,
					context.getString(R.string.live_cancel_follow_success));
			break;

		// The second setAdmin argument tells grant (1) from revoke (2), and status 1 means
		// success.
		case 10031:

			LiveSetRoleResp roleResp = (LiveSetRoleResp) request.getResponse();

			if (roleResp.getStatus() == 1) {
				callback.setAdmin(true, 1);
			} else {
				callback.setAdmin(false, 1);
			}

			if (memberDialog.isShowing()) {
				memberDialog.dismiss();
			}

			break;
		case 10032:

			LiveSetRoleResp disableAdminResp = (LiveSetRoleResp) request
					.getResponse();
			if (disableAdminResp.getStatus() == 1) {
				callback.setAdmin(true, 2);
			} else {
				callback.setAdmin(false, 2);
			}

			if (memberDialog.isShowing()) {
				memberDialog.dismiss();
			}

			break;
		// A null or empty list hides the shop entry and keeps any earlier list; a non-empty one
		// shows it and is stored for showShopPopup, with the view calls made only when callback
		// implements HostShopView.
		case 10037:

			LiveShopListResp listResp = (LiveShopListResp) request
					.getResponse();

			if (listResp == null || listResp.getGoodList() == null
					|| listResp.getGoodList().size() <= 0) {
				if (callback instanceof HostShopView)
					((HostShopView) callback).showHostShopInfo(false);

			} else {
				if (callback instanceof HostShopView)
					((HostShopView) callback).showHostShopInfo(true);

				shopList = listResp.getGoodList();
			}

			break;
		// Sets the viewer's own role, copies the profile fields into clickedMember and, if the
		// dialog is open, fills the counts, signature, follow label and role-based actions.
		case 10019:

			LiveUserInfoResp userInfoResp = (LiveUserInfoResp) request
					.getResponse();

			// The viewer's role is stored even when no member is selected.
			MySelfInfo.getInstance().setRole(userInfoResp.getMyRole());

			if (clickedMember != null) {
				clickedMember.setRole(userInfoResp.getRole());
				clickedMember.setCharmCount(userInfoResp.getCharmCount());
				clickedMember.setFollowCount(userInfoResp.getFollowCount());
				clickedMember.setFansCount(userInfoResp.getFansCount());
				clickedMember.setIsFollow(userInfoResp.getIsFollow());
				clickedMember.setSignature(userInfoResp.getSignature());

				MemberInfo info = clickedMember;

				if (memberDialog != null && memberDialog.isShowing()) {

					int currentRole = MySelfInfo.getInstance().getRole();
					int clickedRole = info.getRole();

					((TextView) memberDialog.findViewById(R.id.tv_follows))
							.setText(String.valueOf(info.getFollowCount()));
					((TextView) memberDialog.findViewById(R.id.tv_funs))
							.setText(String.valueOf(info.getFansCount()));
					((TextView) memberDialog.findViewById(R.id.tv_charm))
							.setText(String.valueOf(info.getCharmCount()));

					TextView signView = (TextView) memberDialog
							.findViewById(R.id.tv_member_sign);
					// An empty signature shows the default signature text.
					if (TextUtils.isEmpty(info.getSignature())) {
						signView.setText(R.string.live_member_dialog_sign);

					} else {
						signView.setText(info.getSignature());
					}

					// 界面上初始化关注状态
					TextView followView = (TextView) memberDialog
							.findViewById(R.id.tv_left);
					// Follow state 0 shows the follow prompt in the theme color and 1 or 2 show
					// the followed label; other values keep the earlier text, though the listener
					// is still bound.
					if (info.getIsFollow() == 0) {
						followView.setText("+ 关注");
						followView.setTextColor(ThemeUtils
								.getThemeColor(context));

					} else if (info.getIsFollow() == 1) {

						followView.setText("已关注");
						followView.setTextColor(context.getResources().getColor(
								R.color.btn_member_follow));

					} else if (info.getIsFollow() == 2) {

						followView.setText("已关注");
						followView.setTextColor(context.getResources().getColor(
								R.color.btn_member_follow));

					}
					followView.setOnClickListener(new FollowClickListener(
							this, info));
					// 界面上初始化关注状态End

					adminLayout = (ViewGroup) memberDialog
							.findViewById(R.id.admin_layout);
					gagView = (TextView) memberDialog
							.findViewById(R.id.tv_gag_this);
					kickView = (TextView) memberDialog
							.findViewById(R.id.tv_kick_this);

					// 如果查看的是自己
					if (TextUtils.equals(info.getUserId(), MySelfInfo
							.getInstance().getId())) {

						// 根据身份展现右侧选项
						adminLayout.setVisibility(View.INVISIBLE);
						leftView.setVisibility(View.INVISIBLE);

						// On the viewer's own profile the right label is hidden when ID-verified
						// and otherwise links to the user center; the role switch below still runs
						// and can rebind it.
						if (LiveSdk.isIdVerified()) {

							rightView.setVisibility(View.INVISIBLE);
						} else {

							bindAdminAction(1);
						}

					}

					// The gag listener is bound for every member but is reachable only where the
					// role switch shows adminLayout; kick is always hidden.
					gagView.setOnClickListener(new GagClickListener(this, info));

					kickView.setVisibility(View.INVISIBLE);

					// Viewer role against clicked role: 1 gives a profile link for 1 or 4, revoke
					// for 2 and grant for 3 with admin controls; 2 always gives a profile link and
					// admin controls only for 3; 3 gives a profile link without admin controls; 4
					// gives an inert grey label for 1, revoke for 2 and grant for 3. Unlisted
					// pairs keep the earlier bindings.
					switch (currentRole) {
					case 1:
						if (clickedRole == 4) {
							bindAdminAction(1);
							adminLayout.setVisibility(View.INVISIBLE);
							break;
						}

						if (clickedRole == 1) {
							bindAdminAction(1);
							adminLayout.setVisibility(View.INVISIBLE);
							break;
						} else if (clickedRole == 2) {

							bindAdminAction(3);
							adminLayout.setVisibility(View.VISIBLE);

						} else if (clickedRole == 3) {
							bindAdminAction(2);
							adminLayout.setVisibility(View.VISIBLE);
						}

						break;
					case 2:
						bindAdminAction(1);

						if (clickedRole == 4) {
							adminLayout.setVisibility(View.INVISIBLE);
						} else if (clickedRole == 1) {
							adminLayout.setVisibility(View.INVISIBLE);
						} else if (clickedRole == 2) {
							adminLayout.setVisibility(View.INVISIBLE);
						} else if (clickedRole == 3) {
							adminLayout.setVisibility(View.VISIBLE);
						}

						break;

					case 3:
						bindAdminAction(1);
						adminLayout.setVisibility(View.INVISIBLE);

						break;
					case 4:
						if (clickedRole == 1) {

							// Shows the profile text in grey with no listener, so tapping it does
							// nothing.
							rightView
									.setText(R.string.live_member_dialog_jump_homecenter);
							rightView.setTextColor(context.getResources()
									.getColor(R.color.gray_66));

							rightView.setOnClickListener(null);

							adminLayout.setVisibility(View.INVISIBLE);
							break;

						}

						if (clickedRole == 2) {

							bindAdminAction(3);
							adminLayout.setVisibility(View.VISIBLE);

						} else if (clickedRole == 3) {
							bindAdminAction(2);
							adminLayout.setVisibility(View.VISIBLE);
						}
						break;
					}

				}

			}

			break;

		}

	}

	/**
	 * Only follow, admin and shop failures are handled; silence, kick and user-info errors are
	 * ignored and leave any dialog open.
	 */
	@Override
	public void onHttpError(HttpResponse request) {

		switch (request.getRequestId()) {

		case 10013:
			ToastUtils.showToast(context, context.getString(R.string.live_follow_fail));
			break;
		case 10014:
			ToastUtils.showToast(context,
					context.getString(R.string.live_cancel_follow_fail));
			break;
		// A failed admin call reports false with the same grant or revoke code as a refused reply.
		case 10031:
			callback.setAdmin(false, 1);
			break;
		case 10032:
			callback.setAdmin(false, 2);
			break;
		case 10037:

			if (callback instanceof HostShopView)
				((HostShopView) callback).showHostShopInfo(false);
			break;

		}

	}

	public void setInviter(String inviter) {

		this.inviter = inviter;
	}

	/**
	 * Returns true for a call within 1500 ms of the last accepted one, and only accepted calls
	 * move lastClickTime. For example, calls at T, T+1000 and T+1600 ms return false, true and
	 * false, since 1600 is at least 1500.
	 */
	public boolean isRecentlyClicked() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1500L) {
			return true;
		} else {

			lastClickTime = time;
			return false;
		}
	}

}
