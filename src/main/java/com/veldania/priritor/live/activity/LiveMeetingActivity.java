package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.fragment.LiveMeetingChatLayout;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveInfoJson;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.model.SynchronizeInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.BuyRequest;
import com.veldania.priritor.live.net.req.RoomInfoRequest;
import com.veldania.priritor.live.net.req.ShopListRequest;
import com.veldania.priritor.live.net.resp.LiveGetRoomInfo;
import com.veldania.priritor.live.net.resp.LiveShopListResp;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.live.utils.CurrencyUtils;
import com.veldania.priritor.live.utils.TimeUtils;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.live.views.PayLiveBottomLayout;
import com.veldania.priritor.ui.ToastUtils;

import app.live.LivePagerAdapter;
import app.live.player.PlayerControlView;
import app.live.ui.LiveApiClient;
import app.live.ui.LiveBottomBar;
import app.live.ui.LiveMeetingPayPresenter;
import app.live.ui.LiveMeetingPresenter;
import app.live.ui.LiveMemberController;
import app.live.ui.LiveSessionHelper;
import liveview.LiveMessageView;

/**
 * The room of a meeting live or its replay (foreshowId): the player through LiveMeetingPresenter,
 * under it the pages of LiveMeetingPayPresenter (intro, chat, goods, the room's columns) and the
 * bottom bar. A paid room plays only within its trial time until a ticket is bought.
 */
public class LiveMeetingActivity extends BaseActivity implements PlayerControlView, LiveMessageView,
        LiveBottomBar.BottomBarListener, LivePagerAdapter.PageDataSetChangeListener, HttpCallback {
    /** A view of the pages was tapped (its id in obj), or their pay button (2333334). */
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2333333 && Integer.valueOf(R.id.paylive_make_invite).equals(msg.obj)) {
                doShare();
            } else if (msg.what == 2333334) {
                showPayDialog();
            }
            return true;
        }
    });

    private String foreshowId;
    private LiveMeetingPresenter presenter;
    private LiveMeetingPayPresenter payPresenter;
    private LivePagerAdapter pagerAdapter;
    private LiveBottomBar bottomBar;
    private LiveMeetingChatLayout chatLayout;
    private LiveGetRoomInfo roomInfo;
    private ViewPager pager;
    private LinearLayout tabs;
    private View controller;
    private View stateLayout;
    private TextView stateText;
    private int rotateState;
    private boolean chatStarted;
    private LiveDialog payDialog;

    public static void invoke(Context context, String foreshowId, String bigImage, String inviter) {
        invoke(context, foreshowId, bigImage, false, inviter, null);
    }

    /** passwordToken: the key a right meeting password got, for a password live. */
    public static void invoke(Context context, String foreshowId, String bigImage, boolean fromPush,
                              String inviter, String passwordToken) {
        ScreenStarter.start(context, new Intent(context, LiveMeetingActivity.class)
                .putExtra("extra_key_live_fore_show_id", foreshowId)
                .putExtra("extra_key_live_big_image", bigImage)
                .putExtra("extra_key_live_from_push", fromPush)
                .putExtra("extra_key_live_inviter", inviter)
                .putExtra("extra_key_live_password_token", passwordToken));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_meeting);
        foreshowId = getIntent().getStringExtra("extra_key_live_fore_show_id");
        ((ZSImageView) findViewById(R.id.live_cover)).setImageUrl(getIntent().getStringExtra("extra_key_live_big_image"),
                ImageRequestHelper.createHolderOptions(this, R.drawable.live_gray_holder_shape));
        controller = findViewById(R.id.live_controller);
        stateLayout = findViewById(R.id.live_state_layout);
        stateText = (TextView) findViewById(R.id.live_state_text);
        findViewById(R.id.live_try_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.setVisibility(View.GONE);
                presenter.markReady();
            }
        });
        findViewById(R.id.live_big_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isTouchDisabled()) {
                    changeToVideoError(View.VISIBLE);
                } else {
                    getStartBtn().performClick();
                }
            }
        });
        findViewById(R.id.live_buy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog();
            }
        });
        presenter = new LiveMeetingPresenter(this, foreshowId);
        presenter.initJoinRequester(this, foreshowId);
        PayLiveBottomLayout bottomLayout = (PayLiveBottomLayout) findViewById(R.id.live_pay_bottom);
        payPresenter = new LiveMeetingPayPresenter(presenter, this, bottomLayout);
        pagerAdapter = new LivePagerAdapter(this, payPresenter);
        pagerAdapter.setPageDataSetChangeListener(this);
        tabs = (LinearLayout) findViewById(R.id.live_tabs);
        pager = (ViewPager) findViewById(R.id.live_pager);
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                payPresenter.onPositionChanged(position);
                selectTab(position);
                bottomBar.switchPanel(position == 1 ? 1 : 0);
            }
        });
        onPagesChanged();
        bottomBar = new LiveBottomBar(this, (RelativeLayout) findViewById(R.id.live_bottom_bar), this);
        bottomBar.setForshowId(foreshowId);
        bottomBar.switchPanel(0);
        requestRoomInfo();
    }

    private void requestRoomInfo() {
        RoomInfoRequest request = new RoomInfoRequest(10045, this);
        request.setParams(MySelfInfo.getInstance().getId(), foreshowId,
                getIntent().getStringExtra("extra_key_live_password_token"));
        LiveApiClient.getInstance().sendRequest(this, request);
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        if (request.getRequestId() == 10045) {
            roomInfo = (LiveGetRoomInfo) request.getResponse();
            showRoom();
        } else if (request.getRequestId() == 10037) {
            payPresenter.setGoodsList(((LiveShopListResp) request.getResponse()).getGoodList());
        } else if (request.getRequestId() == 1007) {
            presenter.onAuthResult(true);
        }
    }

    @Override
    public void onHttpError(HttpResponse request) {
        if (request.getRequestId() == 10045) {
            exitWithMsg(request.getResponse().getHeadMessage());
        } else if (request.getRequestId() == 1007) {
            String message = request.getResponse().getHeadMessage();
            ToastUtils.show(this, TextUtils.isEmpty(message) ? getString(R.string.live_pay_failed) : message);
        }
    }

    private void showRoom() {
        LiveAnchorInfo host = roomInfo.getHost();
        LiveInfoJson record = roomInfo.getRecord();
        if (host != null && record != null) {
            CurLiveInfo.setHostID(host.getUserId());
            CurLiveInfo.setHostName(host.getNickname());
            CurLiveInfo.setHostAvator(host.getUserImage());
            CurLiveInfo.setLiveId(host.getLiveId());
            CurLiveInfo.setLiveThumb(getIntent().getStringExtra("extra_key_live_big_image"));
            CurLiveInfo.setRoomNum((int) AppInfoUtils.toLong(foreshowId));
            CurLiveInfo.setChatRoomId(String.valueOf(CurLiveInfo.getRoomNum()));
            CurLiveInfo.setShareShortUrl(record.getShortUrl());
            CurLiveInfo.title = record.getTitle();
            payPresenter.showLiveInfo(record);
            payPresenter.bindPageColumns(roomInfo.getColumns());
            bottomBar.bindInfo(record);
            ShopListRequest shops = new ShopListRequest(10037, this);
            shops.setParams(host.getUserId(), "", host.getLiveId());
            LiveApiClient.getInstance().sendRequest(this, shops);
            startChat();
        }
        presenter.onRoomInfo(roomInfo);
    }

    private void startChat() {
        if (!chatStarted && chatLayout != null && roomInfo != null) {
            chatStarted = true;
            chatLayout.startChat(this);
        }
    }

    /** The chat page came into being. */
    public void setMsgContainer(LiveMeetingChatLayout chatLayout) {
        this.chatLayout = chatLayout;
        startChat();
    }

    @Override
    public void onPagesChanged() {
        tabs.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.live_meeting_tab, tabs, false);
            tab.setText(pagerAdapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab);
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!presenter.isTouchDisabled()) {
            presenter.resumePlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!presenter.isTouchDisabled()) {
            presenter.pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelJoinRequest();
        presenter.release();
        pagerAdapter.onDetach();
        if (chatStarted) {
            chatLayout.stopChat();
        }
    }

    // PlayerControlView

    @Override
    public View getVideoCountrollerView() {
        return controller;
    }

    @Override
    public TXCloudVideoView getVideoView() {
        return (TXCloudVideoView) findViewById(R.id.live_video_view);
    }

    @Override
    public void onPlayStateChange(int state) {
        ((ImageView) getStartBtn()).setImageResource(state == 0 || state == 1
                ? R.drawable.live_meeting_pause : R.drawable.live_meeting_play);
    }

    /** A state sent to the room (1 live, 2 replay, 6 paused, 3-5 ended) with its time or message. */
    @Override
    public void onStateChange(int state, String val) {
        presenter.changeState(state, val);
    }

    /** The big play button over the picture; before the room may play it shows why instead. */
    @Override
    public void setBigPlayerBtnState(boolean show, int videoControlType) {
        findViewById(R.id.live_big_play).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCurrentDuration(String currentDuration) {
        ((TextView) findViewById(R.id.live_current_time)).setText(currentDuration);
    }

    @Override
    public void setTotalDuration(String totalDuration) {
        ((TextView) findViewById(R.id.live_total_time)).setText(totalDuration);
    }

    @Override
    public void changeToPause(String err) {
        showState(getString(R.string.live_state_paused) + (TextUtils.isEmpty(err) ? "" : " " + err), false);
    }

    @Override
    public void changeToPlaying(String playUrl, int type) {
        stateLayout.setVisibility(View.GONE);
        findViewById(R.id.live_cover).setVisibility(View.GONE);
        presenter.playStream(playUrl, type);
    }

    @Override
    public void changeTo(int playState) {
        findViewById(R.id.live_seekbar).setVisibility(playState == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void changeToPlayReplay() {
        stateLayout.setVisibility(View.GONE);
        findViewById(R.id.live_cover).setVisibility(View.GONE);
        presenter.playRecord();
    }

    /** VISIBLE shows why the room does not play: a paid room offers its trial and a ticket. */
    @Override
    public void changeToVideoError(int playState) {
        if (playState != View.VISIBLE) {
            stateLayout.setVisibility(View.GONE);
            return;
        }
        LiveInfoJson record = roomInfo != null ? roomInfo.getRecord() : null;
        boolean locked = record != null && record.getLiveMode() == 3 && record.getViewAuthority() != 1;
        if (locked) {
            showState(getString(R.string.live_state_paid, record.getSybPrice(), CurrencyUtils.getCurrencyName()), true);
            findViewById(R.id.live_try_button).setVisibility(record.getTryTime() > 0 && !presenter.isTryExpired()
                    ? View.VISIBLE : View.GONE);
        } else {
            showState(getString(R.string.live_state_error), false);
        }
    }

    @Override
    public void changeToWait(long pos) {
        showState(getString(R.string.live_state_wait, TimeUtils.formatTime(pos)), false);
        getForecastBtn().setVisibility(View.VISIBLE);
    }

    private void showState(String text, boolean locked) {
        stateText.setText(text);
        findViewById(R.id.live_buy_button).setVisibility(locked ? View.VISIBLE : View.GONE);
        findViewById(R.id.live_try_button).setVisibility(View.GONE);
        getForecastBtn().setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View getStartBtn() {
        return findViewById(R.id.live_start_btn);
    }

    @Override
    public View getRotateBtn() {
        return findViewById(R.id.live_rotate_btn);
    }

    @Override
    public void removeSmallLoading() {
        findViewById(R.id.live_small_loading).setVisibility(View.GONE);
    }

    @Override
    public void setSmallLoading() {
        findViewById(R.id.live_small_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void exitWithMsg(String msgContent) {
        if (!TextUtils.isEmpty(msgContent)) {
            ToastUtils.show(this, msgContent);
        }
        finish();
    }

    /** The trial is over or a ticket is wanted: the price, and buying it with coins. */
    @Override
    public void showPayDialog() {
        if (isFinishing() || roomInfo == null || roomInfo.getRecord() == null) {
            return;
        }
        if (payDialog == null) {
            payDialog = new LiveDialog(this, R.layout.live_dialog_title);
            ((TextView) payDialog.findViewById(R.id.live_dialog_title)).setText(R.string.live_pay_title);
            payDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                }
            });
            Button buy = (Button) payDialog.findViewById(R.id.dialog_confirm);
            buy.setText(R.string.live_pay_buy);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                    buyTicket();
                }
            });
        }
        ((TextView) payDialog.findViewById(R.id.dialog_message_info)).setText(getString(R.string.live_state_paid,
                roomInfo.getRecord().getSybPrice(), CurrencyUtils.getCurrencyName()));
        payDialog.show();
    }

    private void buyTicket() {
        LiveInfoJson record = roomInfo.getRecord();
        BuyRequest request = new BuyRequest(1007, this);
        request.setParams(LiveSessionHelper.getNickName(), CurLiveInfo.title, String.valueOf(record.getSybPrice()), "1",
                foreshowId, record.getBrief(), MySelfInfo.getInstance().getId(), 2, false, LiveSessionHelper.getAppId());
        LiveApiClient.getInstance().sendRequest(this, request);
    }

    @Override
    public SeekBar getSeekBar() {
        return (SeekBar) findViewById(R.id.live_seekbar);
    }

    @Override
    public void onStartPlayError() {
        ToastUtils.show(this, R.string.live_state_error);
    }

    @Override
    public View getVideoContainerView() {
        return findViewById(R.id.live_video_container);
    }

    /** 0 upright, 1 turned. */
    @Override
    public int getRotateState() {
        return rotateState;
    }

    @Override
    public void rotate() {
        rotateState = rotateState == 0 ? 1 : 0;
        setRequestedOrientation(rotateState == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public Activity getCtx() {
        return this;
    }

    @Override
    public void setTryTime(boolean isTry, String tryTime) {
        TextView tryView = (TextView) findViewById(R.id.live_try_time);
        tryView.setText(isTry ? getString(R.string.live_try_left, tryTime) : "");
        tryView.setVisibility(isTry ? View.VISIBLE : View.GONE);
    }

    @Override
    public ImageView getCommitBtn() {
        return (ImageView) findViewById(R.id.live_commit_btn);
    }

    @Override
    public TextView getForecastBtn() {
        return (TextView) findViewById(R.id.live_forecast_btn);
    }

    /** Shows the chat page and its input, or the price. */
    @Override
    public void toggleCommitState(boolean isShow) {
        if (isShow) {
            pager.setCurrentItem(1);
        }
        bottomBar.switchPanel(isShow ? 1 : 0);
    }

    @Override
    public String getLiveId() {
        return CurLiveInfo.getLiveId();
    }

    /** 1 live, 2 replay: a live has no bar to drag. */
    @Override
    public void setVideoControlType(int videoControlType) {
        changeTo(videoControlType);
    }

    // LiveMessageView

    @Override
    public void doMemberIn(int watchCount) {
        ((TextView) findViewById(R.id.live_watch_count)).setText(getString(R.string.live_watch_count, watchCount));
    }

    /** 0 pauses the live, anything else ends it. */
    @Override
    public void forceEndLive(int type) {
        if (type == 0) {
            presenter.changeState(6, "");
        } else {
            exitWithMsg(getString(R.string.live_state_ended));
        }
    }

    @Override
    public boolean isAlreadyExits() {
        return isFinishing();
    }

    @Override
    public void synchronizeInfo(SynchronizeInfo synchronizeInfo) {
        requestRoomInfo();
    }

    // LiveBottomBar.BottomBarListener

    @Override
    public void doChat() {
        pager.setCurrentItem(1);
    }

    @Override
    public void doHeart() {
        ToastUtils.show(this, R.string.live_heart_sent);
    }

    @Override
    public void payLive() {
        showPayDialog();
    }

    @Override
    public void doShare() {
        LiveMemberController.shareLive(this, 0, CurLiveInfo.title, "meeting", foreshowId, 0);
    }

    @Override
    public void doLogin() {
        presenter.showTouristLoginDialog(this);
    }

    /** The room names no group to join, so its button stays hidden. */
    @Override
    public void doJoinGroup() {
    }
}
