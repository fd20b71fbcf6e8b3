/*
 * Drives the player for one meeting screen. onRoomInfo wires the view's buttons, creates the
 * TXLivePlayer and starts a one-second ProgressTask, and changeState then maps the record's status
 * onto roomState (0 waiting, 1 live, 2 replay, 6 paused, other values show the error view).
 * togglePlay and startPlayer start, pause or stop the stream. roomState, playState, ready, seeking
 * and the trial counters are read and written directly by the listener and task classes in this
 * package. Player failures reported through onPlayEvent and onNetStatus schedule URL refreshes on
 * the handler. Reminder subscriptions and group joins answer through HttpCallback.
 */
package app.live.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.CircleOfInterestBean;
import com.veldania.priritor.live.model.GroupChatBean;
import com.veldania.priritor.live.model.LiveInfoJson;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.NewVideoUrlRequest;
import com.veldania.priritor.live.net.resp.LiveGetRoomInfo;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.LiveSpStore;
import com.veldania.priritor.live.utils.SpHelper;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.JoinGroupRequester;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.media.widget.SwipProcessView;
import app.live.player.PlayerControlView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播和点播播放器，辅助类
 */

public class LiveMeetingPresenter implements Handler.Callback, ITXLivePlayListener, HttpCallback, SwipProcessView.SwipCallback {

    public static final String TAG = LiveMeetingPresenter.class.getName();
    /**
     * Once joinFinished() sets this, every later join callback stays silent.
     */
    private boolean joinFinished;

    /**
     * Any failure while reading the bar, such as a missing seek bar, yields 0.
     */
    @Override
    public final int getCurrentProgress() {
        int curTime = 0;
        try {
            curTime = this.playerView.getSeekBar().getProgress();
        } catch (Exception e) {
        }
        return curTime;
    }

    @Override
    public final int getTotalProgress() {
        int totalTime = 0;
        try {
            totalTime = this.playerView.getSeekBar().getMax();
        } catch (Exception e) {
        }
        return totalTime;
    }

    /**
     * Called while a swipe drags the position. Setting seeking first stops onPlayEvent from
     * overwriting the bar, and makes resetControllerHideTimer only cancel the pending hide, so the
     * controls stay up during the drag.
     */
    @Override
    public final void onProgressChanged(int progress, int max) {
        seeking = true;
        if (null != playerView.getSeekBar()) {
            playerView.getSeekBar().setProgress(progress);
        }

        // The labels are not rewritten in a live room, because the live clock comes from
        // ProgressTask instead.
        if (roomState != 1) {
            playerView.setCurrentDuration(String.format("%02d:%02d", new Object[] {
                    Integer.valueOf(progress / 60),
                    Integer.valueOf(progress % 60) }));
            playerView
                    .setTotalDuration(String.format("%02d:%02d", new Object[] {
                            Integer.valueOf(max / 60),
                            Integer.valueOf(max % 60) }));
        }
        resetControllerHideTimer();
    }

    /**
     * Ends a swipe. Stamping lastUpdateTime makes onPlayEvent skip progress for 500 ms, so the bar
     * does not jump back to the old spot. resetControllerHideTimer runs while seeking is still
     * true, so it only clears the pending hide.
     */
    @Override
    public final void seekBy(int progress) {
        seekPlayer(progress);
        lastUpdateTime = System.currentTimeMillis();
        resetControllerHideTimer();

        seeking = false;
    }

    @Override
    public final boolean onSingleTap() {
        // The tap is consumed only in live and replay rooms; other states let it pass through.
        if (roomState == 2
                || roomState == 1) {
            resetControllerHideTimer();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isTouchDisabled() {
        // Touch stays off until playback is marked ready. For a paid room without view authority,
        // ready remains false.
        return ! ready;
    }

    @Override
    public final boolean allowsTouchBelowArea() {
        return playerView.getVideoCountrollerView().getVisibility() != View.VISIBLE;
    }

    @Override
    public final int getControlAreaHeight() {
         return playerView.getVideoCountrollerView().getHeight();
    }

    @Override
    public final boolean isSeekable() {
        // Seeking is offered only while a replay is ready and playing.
        return roomState == 2 && ready && playState == PLAYSTATE_PLAYING;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // These messages come from resetControllerHideTimer and scheduleRetry. The controls hide
        // on timeout only while the player is playing, so a paused player keeps them visible.
        // Returning false leaves the message unconsumed.
        switch (msg.what) {
            case MSG_TIMEOUT_CONTROLLER:
                if (playState == PLAYSTATE_PLAYING && playerView.getVideoCountrollerView() != null) {
                    playerView.getVideoCountrollerView().setVisibility(View.GONE);
                }
                break;
            case MSG_RETRY_PLAY:
                requestNewVideoUrl();
                break;
            default:
                break;
        }
        return false;
    }

    //进度更新 任务
    TimerTask progressTask;
    /**
     * Scheduled once in onRoomInfo and cancelled in release, or by ProgressTask once the activity
     * is finishing.
     */
    Timer progressTimer;
    /**
     * Gate for touches, controls and playback. onRoomInfo clears it for a paid room without
     * authority; markReady and onAuthResult set it.
     */
    private boolean ready;
    //播放器
    TXLivePlayer player;
    //播放地址
    private String playUrl;
    //播放类型
    private int playerType;
    //视图
    PlayerControlView playerView;
    //id
    final String foreshowId;
    //房间信息
    LiveGetRoomInfo roomInfo;
    // 预约 状态
    boolean remindOpen;
    private boolean hostOnly;
    //提交按钮状态
    boolean commitChecked = false;
    //直播已用时间
    long elapsedTime = 0;
    private boolean resumed = false;
    /**
     * Carries the controller timeout, the retry message, retryTask and the trial tasks that
     * ProgressTask posts.
     */
    Handler handler;
    //房间状态
    public int roomState = -255;
    //网络错误次数
    private int netErrorCount = 0;
    //播放状态
    public int playState = -1;

    /**
     * A paused replay and a trial limit hit both land in PLAYSTATE_PREPARING. From there
     * togglePlay resumes the player rather than restarting it.
     */
    private static final int PLAYSTATE_PREPARING = 1;
    private static final int PLAYSTATE_PLAYING = 0;
    private static final int PLAYSTATE_PAUSED = 2;
    /**
     * True during a seek-bar drag or a swipe. While it is set, progress events are ignored and the
     * hide timer is suspended.
     */
    public boolean seeking;
    /**
     * Time of the last accepted progress event or seek end, used by the 500 ms filter in
     * onPlayEvent.
     */
    public long lastUpdateTime;

    /**
     * Starts playback and only then arms tryPending. That flag lets ProgressTask count trial
     * seconds, and makes the next onAuthResult just clear the trial label.
     */
    public final void markReady() {
        ready = true;
        startPlayback();
        tryPending = true;
    }

    boolean tryPending;
    /**
     * The listener is re-attached at the end because TryTimeEndTask detaches it. Example: after a
     * trial ended, tryPending is false and playState is PLAYSTATE_PAUSED, so togglePlay restarts
     * the stream.
     */
    public final void onAuthResult(boolean hasRight) {
        ready = true;

        if (tryPending) {
            tryPending = false;

            playerView.setTryTime(false, "");
        } else if ((playState == PLAYSTATE_PAUSED) || (playState == PLAYSTATE_PREPARING)) {
            togglePlay();
        } else {
            startPlayback();
        }
        if (null != player) {
            player.setPlayListener(this);
        }
    }

    public final void onRoomInfo(LiveGetRoomInfo liveGetRoomInfo) {
        // The activity check runs before any null check on the info.
        if (playerView.getCtx().isFinishing()) { //do not continue if activity is destroyed.
            return;
        }

        // A null info returns silently; an info lacking its record or host closes the screen with
        // a message.
        if (liveGetRoomInfo == null
                || liveGetRoomInfo.getRecord() == null
                || liveGetRoomInfo.getHost() == null) {
            if (playerView != null && liveGetRoomInfo != null) {
                playerView.exitWithMsg("直播已删除");
            }
            return;
        }
        this.roomInfo = liveGetRoomInfo;

        // The reminder state and the live clock are refreshed on every call, not only the first
        // one.
        if (roomInfo.getRecord() != null) {
            remindOpen = roomInfo.getRecord().getIsOpenRemind() == 1;
            updateForecastButton();
            elapsedTime = liveGetRoomInfo.getRecord().getTimeSpan();
        }
        // One-time wiring: later calls only refresh state. The one-second ProgressTask is not
        // scheduled if the activity is already finishing.
        if (!initialized) {
            initialized = true;
            SeekBar sbProgress = playerView.getSeekBar();
            if (sbProgress !=null) {
                sbProgress.setOnSeekBarChangeListener(new SeekListener(this));
            }


            if (player == null) {
                player = new TXLivePlayer(playerView.getCtx());
            }



            View startBtn = playerView.getStartBtn();
            if (startBtn != null) {
                // The start button asks for payment when the trial is used up, and toggles
                // playback otherwise.
                startBtn.setOnClickListener(new PayClickListener(this));
            }

            playerView.getRotateBtn().setOnClickListener(new RotateClickListener(this));

            playerView.getForecastBtn().setOnClickListener(new ForecastClickListener(this));

            ImageView commitBtn = playerView.getCommitBtn();

            commitBtn.setImageResource(commitChecked ? R.drawable.btn_live_meeting_commit_open : R.drawable.btn_live_meeting_commit_close);
            commitBtn.setOnClickListener(new CommitClickListener(this, commitBtn));
            playerView.getVideoContainerView().setOnClickListener(new ControllerClickListener(this));

            progressTimer = new Timer();
            progressTask = new ProgressTask(this);
            if (!playerView.getCtx().isFinishing()) {
                progressTimer.schedule(progressTask, 0, 1000);
            }
        }
        // A paid mode-3 room without view authority keeps playback off and the controls hidden
        // until markReady or onAuthResult.
        if (liveGetRoomInfo.getRecord().getLiveMode() == 3 && !(liveGetRoomInfo.getRecord()
                .getViewAuthority() == 1)) {
            ready = false;
            playerView.changeToVideoError(View.VISIBLE);
            hideController();

            // 展示等待直播  获取 开播时间
            if (liveGetRoomInfo.getRecord().getPgcStatus() == 0) {
                long startTime = liveGetRoomInfo.getRecord().getBeginTime();
                long serverCurrentTime = liveGetRoomInfo.getRecord().getServerCurrentTime();

                Activity ctx = playerView.getCtx();
                // Stores local minus server clock under SP_SERVER_TIME. For example, local
                // 1,000,500 ms against server 1,000,000 ms saves 500.
                long timeOffset = System.currentTimeMillis() - serverCurrentTime;
                SpHelper.getInstance();
                SpHelper.putLong(ctx, "SP_SERVER_TIME", timeOffset);

                playerView.changeToWait(startTime);
            }
        } else {
            ready = true;
            startPlayback();
        }

        // This has to run after roomInfo is set. For a replay (pgcStatus 2) the stored value is
        // skipped and 0 is used.
        lastPlayedTime = getSavedTryTime(foreshowId);
    }

    /**
     * The button's text, color and background follow remindOpen. It is redrawn on room info and
     * after every subscription reply.
     */
    private void updateForecastButton() {
        if (remindOpen) {
            playerView.getForecastBtn().setText("已预约");
            playerView.getForecastBtn().setTextColor(Color.parseColor("#959595"));
            playerView.getForecastBtn().setBackgroundResource(R.drawable.live_forecast_appointment_bg_shape_pressed);
        } else {
            playerView.getForecastBtn().setText("开启预约");
            playerView.getForecastBtn().setTextColor(Color.parseColor("#434343"));
            playerView.getForecastBtn().setBackgroundResource(R.drawable.live_forecast_appointment_bg_shape_normal);
        }
    }

    /**
     * Needs roomInfo. The record's status goes to changeState, with the record message as the
     * pause text only for status 6. A replay then starts through togglePlay. changeState does
     * nothing when roomState already equals the status.
     */
    private void startPlayback() {
        playerView.removeSmallLoading();
        playerView.getVideoCountrollerView().setVisibility(View.VISIBLE);

        playUrl = roomInfo.getRecord().getPlayUrl();
        if (TextUtils.isEmpty(playUrl)) {
            playerView.exitWithMsg("该直播已被删除");
            return;
        }
        int status = roomInfo.getRecord().getPgcStatus();
        String tag = status == 6 ? roomInfo.getRecord().getMsg() : "";
        changeState(status, tag); //initial media show mode(live/reply/before)
        if ( roomInfo.getRecord().getPgcStatus() == 2) {
            togglePlay();
        }
    }

    public final void playStream(String playUrl, int playerType) {
        // The player is fully stopped first, so togglePlay starts the new URL.
        stopPlayer(false);

        this.playUrl = playUrl;
        this.playerType = playerType;

        // playerType selects the rules in validatePlayUrl: 1 for live and 2 for on-demand. Any
        // other value fails validation.
        playerView.setVideoControlType(playerType);
        togglePlay();
    }

    /**
     * Created by playRecord. startPlayer, requestNewVideoUrl and the replay branches all use it,
     * so in a replay room it must exist before those run.
     */
    private MultiSourcePlayerDelegate durationHelper;

    /**
     * The delegate is built once, but its time listener and URL list are replaced on every call.
     * Leaving playState at PLAYSTATE_PAUSED makes the next replay togglePlay start through
     * startPlayer.
     */
    public final void playRecord() {
        if (durationHelper == null) {
            durationHelper = new MultiSourcePlayerDelegate(this, playerView, player);
            durationHelper.bindSeekBar();
        }
        durationHelper.setProgressListener(new MultiSourcePlayerDelegate.TimeProgressListener() {
            @Override
            public void onCurrentTimeChanged(String time) {
                playerView.setCurrentDuration(time);
            }

            @Override
            public void onTotalTimeChanged(String time) {
                playerView.setTotalDuration(time);
            }
        });
        durationHelper.setVideoUrls(roomInfo.getRecord().getLiveRecordUrl(), 0);
        playState = PLAYSTATE_PAUSED;
        playerView.onPlayStateChange(playState);
    }


    /**
     * When the limit is reached, the player pauses into PLAYSTATE_PREPARING so a later togglePlay
     * resumes from the same point. The pay dialog shows and the controls hide. Otherwise the big
     * play button is cleared.
     */
    public final boolean handleTryLimit(int time) {
        boolean isLimit = isTryLimitReached(time);
        if (isLimit) {
            player.pause();
            playState = PLAYSTATE_PREPARING;
            playerView.onPlayStateChange(playState);

            playerView.setBigPlayerBtnState(true, 1);
            playerView.showPayDialog();
            hideController();
        } else {
            playerView.setBigPlayerBtnState(false, 1);
        }
        return isLimit;
    }

    /**
     * The replay's bar moved, as it plays or as it is dragged: the controls stay up while it is
     * dragged, and the trial time is held against the new position.
     */
    public final void onSeekProgress(int progress) {
        if (seeking) {
            resetControllerHideTimer();
        }
        handleTryLimit(progress);
    }

    /**
     * Whether a seek to a part of a segmented replay is refused: once the trial time has run out
     * the pay dialog shows instead.
     */
    public final boolean shouldInterceptPart(int partIndex) {
        return handleTryLimit(lastPlayedTime);
    }

    public final boolean isTryLimitReached(int playTime) {
        // A time of 0 answers false and leaves lastPlayedTime untouched, so shouldInterceptPart
        // keeps the last real position.
        if (playTime == 0) {
            return false;
        }
        lastPlayedTime = playTime;
        // Example: with tryTime 300, playTime 300 is limited and 299 is not. A tryTime of 0 never
        // limits.
        if (roomInfo.getRecord().getLiveMode() == 3
                && roomInfo.getRecord().getViewAuthority() != 1
                && roomInfo.getRecord().getTryTime() != 0
                && roomInfo.getRecord().getTryTime() <= playTime) {
            return true;
        }

        return false;
    }

    long tryElapsed = 0;
    int lastPlayedTime = 0;

    /**
     * Reads the seconds that TryTimeExpiredTask stored under "tryTime" + id + user id in the
     * prefName file. Missing keys and replays give 0.
     */
    private int getSavedTryTime(String forshowId) {
        int playTime = 0;

        if (roomInfo.getRecord().getPgcStatus() != 2) {
            String key = "tryTime" + forshowId + LiveSessionHelper.getUserId();

            SharedPreferences preferences = LiveSdk.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            playTime = preferences.getInt(key, 0);
        }

        return playTime;
    }

    /**
     * Only mode 3 can expire. A replay compares tryTime against lastPlayedTime; other rooms
     * compare it against the stored count. A tryTime of 0 counts as expired here, so
     * PayClickListener checks it first.
     */
    public final boolean isTryExpired() {
        boolean expired = false;
        if (roomInfo.getRecord().getLiveMode() == 3) {
            if (roomInfo.getRecord().getPgcStatus() == 2) {
                expired = roomInfo.getRecord().getTryTime() <= lastPlayedTime;
            } else {
                int liveTryTime = getSavedTryTime(foreshowId);
                expired = roomInfo.getRecord().getTryTime() <= liveTryTime;
            }
        }

        return expired;
    }

    public final boolean isHostOnly() {
        return hostOnly;
    }

    public final void setHostOnly(boolean hostOnly) {
        this.hostOnly = hostOnly;
    }

    public final boolean isCommitChecked() {
        return commitChecked;
    }

    private static final int MSG_TIMEOUT_CONTROLLER = 0x231001;
    private static final int MSG_RETRY_PLAY = 0x231002;

    /**
     * The Handler binds to the current thread's Looper, so the presenter has to be built on a
     * thread that has one. The presenter handles the handler's messages itself.
     */
    public LiveMeetingPresenter(PlayerControlView playerControlView, String foreshowId) {
        this.playerView = playerControlView;
        this.foreshowId = foreshowId;

        handler = new Handler(this);
    }

    /**
     * True only while togglePlay is running.
     */
    public boolean actionInProgress = false;
    /**
     * Set when togglePlay stops a live stream and cleared when startPlayer starts one. While it is
     * set, resumePlayback does not restart, so a user's stop survives going to the background.
     */
    public boolean pendingStart = false;

    /**
     * Replay: a paused player (PLAYSTATE_PREPARING) resumes, a never-started or PLAYSTATE_PAUSED
     * one starts the current part, and a playing one pauses. Other rooms: playing stops fully, and
     * stopPlayer sets PLAYSTATE_PAUSED. Anything else restarts the stream, and a failed start is
     * reported to the view.
     */
    final void togglePlay() {
        actionInProgress = true;
        switch (roomState) {
            case 2:
                if (playState == PLAYSTATE_PREPARING) {
                    player.resume();
                    playState = PLAYSTATE_PLAYING;
                    playerView.onPlayStateChange(playState);
                } else if ((playState == -1) || (playState == PLAYSTATE_PAUSED)) {
                    if (startPlayer(false)) {
                        playState = PLAYSTATE_PLAYING;
                        playerView.onPlayStateChange(playState);
                    }
                } else if (playState == PLAYSTATE_PLAYING) {
                    player.pause();
                    playState = PLAYSTATE_PREPARING;
                    playerView.onPlayStateChange(playState);
                }
                break;
            default:
                if (playState == PLAYSTATE_PLAYING) {
                    pendingStart = true;
                    stopPlayer(false);
                } else {
                    if (startPlayer(false)) {
                        playState = PLAYSTATE_PLAYING;
                        playerView.onPlayStateChange(playState);
                    } else {
                        playerView.onStartPlayError();
                    }
                }
                break;
        }
        actionInProgress = false;
    }

    private Dialog descDialog;

    public final void showDescDialog(final Activity context) {
        // 直播描述
        if (descDialog == null) {
            descDialog = new Dialog(context, R.style.host_info_dlg);
            descDialog.setCanceledOnTouchOutside(true);
            descDialog.setContentView(R.layout.live_meeting_desc);
            Window dlgwin = descDialog.getWindow();
            WindowManager.LayoutParams lp = dlgwin.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(playerView.getCtx());
            lp.height = DisplayUtils.getScreenHeight(playerView.getCtx()) / 2;
            dlgwin.setGravity(Gravity.BOTTOM);
            descDialog.getWindow().setAttributes(lp);
            descDialog.getWindow().setWindowAnimations(R.style.sharelivedialog); // 添加动画
            TextView descView = (TextView) descDialog.findViewById(R.id.live_meeting_live_web);
            descView.setText(roomInfo.getRecord().getBrief());
        }
        // The dismiss listener is set again on every show.
        Button btnDismiss = (Button) descDialog.findViewById(R.id.live_meeting_live_dismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (descDialog != null) {
                    descDialog.dismiss();
                }
            }
        });
        descDialog.show();
    }

    private Dialog joinGroupDialog;
    private boolean joinFailed;
    private boolean joinTipShown;
    private boolean urlRequesting;
    public int joinRequestCount = 0;

    public final void showJoinGroupDialog(final Activity context, LiveInfoJson.AutoInGroupBean autoInGroupBean) {
        // Returns while a join request is still running.
        if (joinRequester != null && joinRequester.isRunning()) {
            return;
        }
        // The dialog and its confirm handler are built on the first call only, so later calls
        // reuse that first bean's circle and group lists.
        if (joinGroupDialog == null) {
            joinGroupDialog = new Dialog(context, R.style.live_dialog_style);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.living_join_group_dialog, null);
            joinGroupDialog.setContentView(view);

            view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinGroupDialog.isShowing()) {
                        joinGroupDialog.dismiss();
                    }
                }
            });

            final List<CircleOfInterestBean> circleOfInterestBeans = autoInGroupBean.getCircleOfInterest();
            autoInGroupBean.getCommunity();
            final List<GroupChatBean> groupchatBeans = autoInGroupBean.getGroupChat();

            view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network, the login prompt shows instead of the join.
                    if (!LiveSdk.isNetworkReady()){
                        showTouristLoginDialog(context);
                        return;
                    }
                    joinCircle(circleOfInterestBeans);
                    joinGroupChat(groupchatBeans);
                    if (joinGroupDialog.isShowing()) {
                        joinGroupDialog.dismiss();
                    }
                }
            });

            // Example: circle A and group B give the prefix followed by 兴趣圈「A」,群聊「B」. The comma
            // appears only when a circle comes first.
            String tipContent = "观看该直播的小伙伴都加入了";
            if (null != circleOfInterestBeans && circleOfInterestBeans.size() > 0) {
                CircleOfInterestBean circleOfInterestBean = circleOfInterestBeans.get(0);
                tipContent += "兴趣圈「" + circleOfInterestBean.getInterestName() + "」";
            }
            if (null != groupchatBeans && groupchatBeans.size() > 0) {
                GroupChatBean groupChatBean = groupchatBeans.get(0);
                if (tipContent.contains("兴趣圈")) {
                    tipContent += ",群聊" + "「" + groupChatBean.getGroupName() + "」";
                } else {
                    tipContent += "群聊" + "「" + groupChatBean.getGroupName() + "」";
                }

            }
            ((TextView) view.findViewById(R.id.dialog_message_info)).setText(tipContent);
        }
        if (context == null || !context.isFinishing()) {
            if (joinGroupDialog.isShowing()) {
                joinGroupDialog.dismiss();
            }
            joinGroupDialog.show();
            // 记录群聊显示的id
            LiveSpStore spStore = LiveSpStore.getInstance(context);

            String userId = LiveSessionHelper.getUserId();
            String liveId = foreshowId;
            String savedIds = spStore.getValue(userId);
            if (!savedIds.contains(liveId)) {
                spStore.setValue(userId, TextUtils.isEmpty(savedIds) ? liveId : savedIds + "," + liveId);
            }
        }
    }

    /**
     * Silences all later join toasts.
     */
    public final void joinFinished() {
        joinFinished = true;
    }

    /**
     * Only the first group is joined. Each request bumps joinRequestCount so the callbacks can
     * merge their toasts. With a circle and a group both pending, the first success only sets
     * joinTipShown and the second one toasts 加入成功, so the toast shows once.
     */
    public final void joinGroupChat(List<GroupChatBean> groupchatBeans) {
        if (null != groupchatBeans && groupchatBeans.size() > 0) {
            GroupChatBean groupchatBean = groupchatBeans.get(0);
            ++joinRequestCount;

            requestJoin("", "", String.valueOf(groupchatBean.getGid()), 3, new HttpCallback() {
                @Override
                public void onHttpResponse(HttpResponse request) {
                    if (!joinFinished) {
                        if (joinTipShown || joinRequestCount <= 1) {
                            Toast.makeText(playerView.getCtx(), "加入成功", Toast.LENGTH_SHORT).show();
                        } else {
                            joinTipShown = true;
                        }
                    }
                }

                @Override
                public void onHttpError(HttpResponse request) {
                    if (!joinFinished) {
                        // The first failure toasts "加入失败" at once. Later failures toast it on the
                        // success rule's timing.
                        if (!joinFailed) {
                            joinFailed = true;
                            Toast.makeText(playerView.getCtx(), "加入失败", Toast.LENGTH_SHORT).show();
                        } else if (joinTipShown || joinRequestCount <= 1) {
                            Toast.makeText(playerView.getCtx(), "加入失败", Toast.LENGTH_SHORT).show();
                        } else {
                            joinTipShown = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the first circle is joined. It shares the toast counters and flags with joinGroupChat
     * and follows the same rules.
     */
    public final void joinCircle(List<CircleOfInterestBean> circleOfInterestBeans) {
        if (null != circleOfInterestBeans && circleOfInterestBeans.size() > 0) {
            CircleOfInterestBean circleOfInterestBean = circleOfInterestBeans.get(0);
            ++joinRequestCount;

            requestJoin(circleOfInterestBean.getInterestId(), "", "", 1, new HttpCallback() {
                @Override
                public void onHttpResponse(HttpResponse request) {
                    if (!joinFinished) {
                        if (joinTipShown || joinRequestCount <= 1) {
                            Toast.makeText(playerView.getCtx(), "加入成功", Toast.LENGTH_SHORT).show();
                        } else {
                            joinTipShown = true;
                        }
                    }
                }

                @Override
                public void onHttpError(HttpResponse request) {
                    if (!joinFinished) {
                        if (!joinFailed) {
                            joinFailed = true;
                            Toast.makeText(playerView.getCtx(), "加入失败", Toast.LENGTH_SHORT).show();
                        } else if (joinTipShown || joinRequestCount <= 1) {
                            Toast.makeText(playerView.getCtx(), "加入失败", Toast.LENGTH_SHORT).show();
                        } else {
                            joinTipShown = true;
                        }
                    }
                }
            });
        }
    }

    private JoinGroupRequester joinRequester;

    /**
     * Must be called before requestJoin or cancelJoinRequest, which use joinRequester without a
     * null check.
     */
    public final void initJoinRequester(Activity activity, String liveId) {
        joinRequester = new JoinGroupRequester(activity, liveId);
    }

    private void requestJoin(String interestId, String lannoVik, String gid, int type, HttpCallback iRequst) {
        joinRequester.join(interestId, lannoVik, gid, type, iRequst);
    }

    public final void cancelJoinRequest() {
        joinRequester.cancel();
    }

    private LiveDialog touristDialog;

    /**
     * 点击观看该直播的小伙伴加入兴趣圈/群聊，未登陆时，展示登录弹框
     */
    public final void showTouristLoginDialog(final Activity activity) {
        if (touristDialog == null) {
            touristDialog = new LiveDialog(activity, R.layout.live_dialog);
            Button btnCancel = (Button) touristDialog.findViewById(R.id.dialog_cancel);
            touristDialog.setCanceledOnTouchOutside(false);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    touristDialog.dismiss();
                }
            });
        }
        TextView text = (TextView) touristDialog.findViewById(R.id.dialog_message_info);
        text.setText(activity.getResources().getString(R.string.live_tourist_login_dialog));
        Button btnOK = (Button) touristDialog.findViewById(R.id.dialog_confirm);
        btnOK.setText(R.string.btn_sure);
        // The confirm handler is set again on every call so it uses the current activity. Without
        // a network it only dismisses the dialog.
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    touristDialog.dismiss();
                    return;
                }
                LiveSessionHelper.openLogin(activity);
                touristDialog.dismiss();
            }
        });
        touristDialog.show();
    }

    /**
     * Does nothing until ready. During a seek it only cancels the pending hide. Otherwise it shows
     * the controls and hides them 3000 ms later through handleMessage, which hides them only while
     * playing.
     */
    public final void resetControllerHideTimer() {
        if (ready) {
            if (seeking) {
                handler.removeMessages(MSG_TIMEOUT_CONTROLLER);
                return;
            }

            handler.removeMessages(MSG_TIMEOUT_CONTROLLER);
            playerView.getVideoCountrollerView().setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT_CONTROLLER, 3000L);
        }
    }

    /**
     * Wall-clock ms of the last start that succeeded or was a retry.
     */
    public double lastStartTime;

    /**
     * Replays go to the delegate, which must already exist. For other rooms, validatePlayUrl must
     * run first because it sets sdkPlayType. A viewer without authority whose trial has run out is
     * not started. Returns true only when startPlay returns 0.
     */
    private boolean startPlayer(boolean isRetry) {
        if (playerView.getCtx().isFinishing()) {
            return false;
        }

        if (roomState == 2) {
            return durationHelper.playCurrentPart();
        } else {
            int play_result = -1;
            if (validatePlayUrl(playUrl, playerType)) {
                if (this.isTryExpired() && !(roomInfo.getRecord().getViewAuthority() == 1)) {
                    Log.d(TAG, " try time  has end , do not restart");
                } else {
                    pendingStart = false;
                    Log.d(TAG, "startPlayRtmp...url = " + playUrl);
                    playState = PLAYSTATE_PREPARING;
                    playerView.onPlayStateChange(playState);
                    // Setting the same minimum and maximum pins the adaptive cache to a single
                    // value.
                    TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
                    mPlayConfig.setAutoAdjustCacheTime(true);
                    mPlayConfig.setMinAutoAdjustCacheTime(1f);
                    mPlayConfig.setMaxAutoAdjustCacheTime(1f);
                    player.setConfig(mPlayConfig);
                    player.setPlayerView(playerView.getVideoView());
                    player.setPlayListener(this);
                    player.enableHardwareDecode(false);

                    if (playerView.getRotateState() == 1) {
                        player.setRenderRotation(0);
                    }

                    player.setRenderMode(1);
                    play_result = player.startPlay(playUrl, sdkPlayType);
                    if (play_result == -2) {
                        Log.d(TAG, "非腾讯云链接地址，若要放开限制，请联系腾讯云商务团队");
                    }

                    // A retry keeps its playState when it fails and skips the hide timer. A normal
                    // start that fails falls back to PLAYSTATE_PAUSED.
                    if (isRetry || (play_result == 0)) {
                        if (play_result == 0) {
                            playState = PLAYSTATE_PLAYING;
                            playerView.onPlayStateChange(playState);
                        }

                        if (!isRetry) {
                            resetControllerHideTimer();
                        }
                        lastStartTime = System.currentTimeMillis();
                    } else {
                        playState = PLAYSTATE_PAUSED;
                        playerView.onPlayStateChange(playState);
                    }
                }
            }
            return play_result == 0;
        }
    }

    /**
     * Preferences file shared with TryTimeExpiredTask for the trial counters.
     */
    String prefName = "SHARE_NAME";

    public final void stopPlay() {
        stopPlayer(false);
    }

    /**
     * A retry stop leaves playState as it is, so on the next failure onPlayEvent still sees a
     * playing live room and retries again. The listener is detached first, and only startPlayer or
     * onAuthResult attaches it again.
     */
    private void stopPlayer(boolean isRetry) {
        if (!isRetry) {
            playState = PLAYSTATE_PAUSED;
            playerView.onPlayStateChange(playState);
        }

        if (null != player) {
            player.setPlayListener(null);
            player.stopPlay(true);  //注意 true 表示清除图像
        }

    }

    /**
     * Accepts http, https or rtmp URLs and sets sdkPlayType as a side effect. Type 1: rtmp gives
     * 0, http with flv gives 1, with m3u8 gives 4; flv is tested first, so a URL containing both
     * gives 1. Type 2: .flv gives 2, .m3u8 gives 3, .mp4 in any case gives 4. Other types fail
     * without a toast.
     */
    public final boolean validatePlayUrl(String url, int type) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://"))) {
            Log.d(TAG, "播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
            return false;
        }

        switch (type) {
            case 1:
                if (url.startsWith("rtmp://")) {
                    sdkPlayType = 0;
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains("flv")) {
                    sdkPlayType = 1;
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains("m3u8")) {
                    sdkPlayType = 4;
                } else {
                    Log.d(TAG, "播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
                    ToastUtils.showToast(LiveSdk.getAppContext(), "直播不支持的播放类型");
                    return false;
                }
                break;

            case 2:
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains(".flv")) {
                        sdkPlayType = 2;
                    } else if (url.contains(".m3u8")) {
                        sdkPlayType = 3;
                    } else if (url.toLowerCase().contains(".mp4")) {
                        sdkPlayType = 4;
                    } else {
                        Log.d(TAG, "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                        ToastUtils.showToast(LiveSdk.getAppContext(), "直播不支持的播放类型");
                        return false;
                    }
                } else {
                    Log.d(TAG, "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                    ToastUtils.showToast(LiveSdk.getAppContext(), "直播不支持的播放类型");
                    return false;
                }
                break;

            default:
                Log.d(TAG, "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
                return false;
        }

        return true;
    }

    public final void seekPlayer(int progress) {
        if (null != player) {
            player.seek(progress);
        }
    }

    /**
     * Clears the view's stream and destroys it, silences and stops the player, and cancels the
     * progress timer.
     */
    public final void release() {
        if (playerView.getVideoView() != null) {
            playerView.getVideoView().setStreamUrl("");
            playerView.getVideoView().onDestroy();
            Log.e(TAG, "onDestroy: 销毁腾讯云直播视图..");
        }
        if (null != player) {
            player.setPlayerView(null);
            // 设置播放监听
            player.setPlayListener(null);
            player.setMute(true);
            player.stopPlay(true); // true代表清除最后一帧画面
            Log.e(TAG, "onDestroy: 销毁腾讯云直播播放器..");
        }

        if (null != progressTask) {
            progressTask.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // A null token removes every pending message and posted runnable, including retryTask and
        // the trial tasks.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A replay pauses in place. A live stream is stopped only on API 23 and up; below that the
     * player is left running.
     */
    public final void pausePlayback() {
        if (roomState == 2) {
            if (player != null) {
                player.pause();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            stopPlayer(false);
        }
        if (playerView.getVideoView() != null) {
            playerView.getVideoView().onPause();
        }
    }

    /**
     * A replay resumes only if it was playing. A live stream restarts on API 23 and up unless
     * pendingStart shows that the user stopped it.
     */
    public final void resumePlayback() {
        if (roomState == 2) {
            if (playState == PLAYSTATE_PLAYING && player != null) {
                player.resume();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pendingStart) {
                startPlayer(false);
            }
        }
        if (playerView.getVideoView() != null) {
            playerView.getVideoView().onResume();
        }
    }

    /**
     * Reset by retryTask and on entering the live state. While it is above 0, requestNewVideoUrl
     * does nothing.
     */
    private int retryCount = 0;
    /**
     * Set by validatePlayUrl and passed to startPlay.
     */
    public int sdkPlayType = 0;

    @Override
    public void onPlayEvent(int event, Bundle param) {
        Log.e(TAG, "code = " + event + "msg = " + param.getString("EVT_DESCRIPTION"));
        // Event 2005 carries progress and duration, formatted as seconds. It is skipped while
        // seeking and within 500 ms of the last accepted update. For example, events at 0, 300 and
        // 600 ms update at 0 and 600.
        if (event == 2005) {
            if (seeking) {
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            long curTS = System.currentTimeMillis();
            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - lastUpdateTime) < 500) {
                return;
            }
            lastUpdateTime = curTS;

            if (null != playerView.getSeekBar()) {
                playerView.getSeekBar().setProgress(progress);
            }
            if (roomState != 1) {
                playerView.setCurrentDuration(String.format("%02d:%02d", new Object[] {
                        Integer.valueOf(progress / 60),
                        Integer.valueOf(progress % 60) }));
                playerView
                        .setTotalDuration(String.format("%02d:%02d", new Object[] {
                                Integer.valueOf(duration / 60),
                                Integer.valueOf(duration % 60) }));
            }
            if (null != playerView.getSeekBar()) {
                // The max is set after the progress, so the bar's range follows the duration the
                // player reported last.
                playerView.getSeekBar().setMax(duration);
            }
        } else {
            // On -2301 or 2006, a playing live room, or a replay on -2301, stops while keeping its
            // state and retries. Any other case stops fully and resets the bar. The error view
            // shows only outside live and replay rooms.
            if (event == -2301
                    || event == 2006) {
                if ((roomState == 1) && (playState == PLAYSTATE_PLAYING)) {
                    stopPlayer(true);
                    scheduleRetry();
                    return;
                } else if ((roomState == 2) && (event == -2301)) {
                    stopPlayer(true);
                    scheduleRetry();
                    return;

                } else {
                    stopPlayer(false);

                    if (roomState == 1 || roomState == 2) {
                        // Do nothing
                    } else {
                        playerView.changeToVideoError(View.VISIBLE);
                        playerView.setCurrentDuration("00:00");
                    }

                    if (null != playerView.getSeekBar()) {
                        playerView.getSeekBar().setProgress(0);
                    }
                }
            } else if (event == 2007 && roomState != 1) {
                playerView.setSmallLoading();
            }
            // Other negative events: a playing live room stops and retries, and every other room
            // stops fully.
            if (event < 0 && event != -2301
                    && event != 2006) {
                if ((roomState == 1) && (playState == PLAYSTATE_PLAYING)) {
                    stopPlayer(true);
                    scheduleRetry();
                } else {
                    stopPlayer(false);

                    if (roomState == 1 || roomState == 2) {
                        // Do nothing
                    } else {
                        playerView.changeToVideoError(View.VISIBLE);
                    }
                }
            } else if (event == 2004) {
                // On 2004 the error view and the small loading clear, a live room is marked
                // playing, and the 10-second retry is cancelled.
                playerView.changeToVideoError(View.GONE);

                // The countdown restarts only if the controls are showing, so hidden controls do
                // not pop back up.
                if (playerView.getVideoCountrollerView().getVisibility() != View.GONE) {
                    resetControllerHideTimer();
                }

                playerView.removeSmallLoading();

                if (roomState == 1) {
                    playState = PLAYSTATE_PLAYING;
                    playerView.onPlayStateChange(playState);
                }
                handler.removeCallbacks(retryTask);
            }
        }
    }

    /**
     * Starts two timers, both restarted on each call. MSG_RETRY_PLAY asks for a new URL after 500
     * ms. retryTask, after 10 s, clears retryCount and asks again if the player is still not
     * playing. Example: with failures at 0 s and 3 s, a request goes out at 0.5 s, the 3.5 s
     * attempt is blocked by retryCount, and retryTask requests at 13 s.
     */
    private void scheduleRetry() {


        handler.removeMessages(MSG_RETRY_PLAY);
        if ((roomState == 1) || (roomState == 2)) {
            Log.e(TAG, "start retrying,...");
            handler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, 500L);

            handler.removeCallbacks(retryTask);
            handler.postDelayed(retryTask, 10000L);
        }
    }

    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryCount = 0;
            if (player != null && !player.isPlaying()) {
                Log.e(TAG, "retryTask");
                requestNewVideoUrl();
            }
        }
    };
    /**
     * One request at a time, and at most one until retryCount is reset. The reply's url replaces
     * the delegate's current part in a replay, or playUrl otherwise, and startPlayer(true)
     * restarts the stream. An error only clears urlRequesting.
     */
    private void requestNewVideoUrl() {
        Log.e(TAG, "getNewVideoUrl");
        if (urlRequesting || retryCount > 0) {
            return;
        }
        ++retryCount;
        NewVideoUrlRequest req = new NewVideoUrlRequest(10040, new HttpCallback() {
            @Override public void onHttpResponse(HttpResponse request) {
                JsonObject json = request.getData().getBodyElement().getAsJsonObject();

                String newVideoUrl = json.get("url").getAsString();

                if (roomState == 2) {
                    durationHelper.setCurrentUrl(newVideoUrl);
                } else {
                    playUrl = newVideoUrl;
                }
                startPlayer(true);

                urlRequesting = false;
            }

            @Override public void onHttpError(HttpResponse request) {
                urlRequesting = false;
            }
        });
        // Sends the URL that failed together with the app's version name.
        req.setParams(roomState == 2 ? durationHelper.getCurrentUrl() : playUrl, LiveSessionHelper
                .getVersionName(LiveSdk.getAppContext()));
        LiveApiClient.getInstance().sendRequest(LiveSdk.getAppContext(), req);
        urlRequesting = true;
    }

    /**
     * Counts status reports with an empty cache and zero speed. Healthy reports do not lower the
     * count, so the 21st such report in total stops the player, retries and starts counting again.
     */
    @Override public void onNetStatus(Bundle status) {
        Log.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
        int bufferSize = status.getInt("CACHE_SIZE");
        Log.d(TAG, "bufferSize -= " + bufferSize);

        if (bufferSize == 0 && status.getInt("NET_SPEED") == 0) {
            ++netErrorCount;
        }
        if (netErrorCount > 20) {
            netErrorCount = 0;
            stopPlayer(true);
            scheduleRetry();
        }
    }

    //收到订阅消息
    @Override public void onHttpResponse(HttpResponse request) {
        remindOpen = !remindOpen;
        updateForecastButton();
        switch (request.getCode()) {
            case 23161:
                broadcastState(1);
                break;
            case 23163:
                broadcastState(0);
                break;
            default:
                break;
        }
    }

    /**
     * A failed request leaves remindOpen and the button unchanged.
     */
    @Override public void onHttpError(HttpResponse request) {

    }

    /**
     * @param state one is subscribe ,  zero is unsubscribe
     */
    private void broadcastState(int state) {
        Intent intent = new Intent("ACTION_CHANGE_STATE");
        intent.putExtra("state", state); //0，取消预约。1，成功
        intent.putExtra("id", foreshowId); //直播房间ID

        LocalBroadcastManager.getInstance(playerView.getCtx()).sendBroadcast(intent);
    }

    /**
     * Runs only when type differs from roomState, and clears any pending URL retry. The loop
     * serves the replay case: without a record URL, type becomes 5, and the next pass shows the
     * generating toast and the error view. Types 3, 4, 5 and unknown values end in the error view
     * with the controls hidden.
     */
    public final <T> void changeState(int type, T param) {
        while (roomState != type) {
            handler.removeMessages(MSG_RETRY_PLAY);

            roomState = type;
            switch (type) {
                case 0: { //before start
                    long startTime = roomInfo.getRecord().getBeginTime();
                    roomInfo.getRecord().getServerCurrentTime();
                    playerView.changeToWait(startTime);
                    showController();
                    return;
                }
                case 1: // live
                    if (ready) {
                        try {
                            // param is the status message. For a live room, startPlayback passes
                            // an empty string, which fails to parse, so the record's time span is
                            // kept.
                            elapsedTime = Long.parseLong(String.valueOf(param));
                        } catch (Exception e) {
                        }
                        Log.i(TAG, "房间状态更新 --- >　直播中");
                        // Allows a fresh URL request on the next failure.
                        retryCount = 0;
                        playerView.changeToPlaying(playUrl, type);
                        showController();
                    } else {
                        // While not ready, the big play button stands in for the stream.
                        playerView.setBigPlayerBtnState(true, 0);
                    }
                    playerView.changeTo(1);
                    return;
                case 2: // play back
                    // A replay with a recorded URL shows the replay view and controls only once
                    // ready.
                    if (roomInfo.getRecord().getLiveRecordUrl() != null && !roomInfo.getRecord().getLiveRecordUrl().isEmpty()) {
                        if (ready) {
                            playerView.changeToPlayReplay();
                        }
                        if (ready) {
                            playerView.setVideoControlType(type);
                            showController();
                        }
                        return;
                    }
                    // no record url yet: handle as "replay generating"
                    type = 5;
                    param = null;
                    continue;
                case 3:
                case 4: // The replay of live has been destroyed
                    ToastUtils.showToast(playerView.getCtx(), "该回放已被删除", Toast.LENGTH_SHORT);
                    ToastUtils.cancelToast();
                    break;
                case 5:
                    ToastUtils.showToast(playerView.getCtx(), "回放生成中，先看看其他直播吧", Toast.LENGTH_SHORT);
                    ToastUtils.cancelToast();
                    break;
                case 6: //paused
                    playerView.changeToPause(String.valueOf(param));
                    Log.i(TAG, "房间状态更新 --- >　暂停直播");
                    hideController();
                    return;
                default:
                    break;
            }
            playerView.changeToVideoError(View.VISIBLE);
            hideController();
            break;
        }
    }

    /**
     * Shows nothing until ready, unlike hideController.
     */
    private void showController() {
        if (ready && playerView != null && playerView.getVideoCountrollerView() != null) {
            playerView.getVideoCountrollerView().setVisibility(View.VISIBLE);
        }
    }

    final void hideController() {
        if (playerView != null && playerView.getVideoCountrollerView() != null) {
            playerView.getVideoCountrollerView().setVisibility(View.GONE);
        }
    }

    /**
     * Set by the first onRoomInfo call so the wiring and the timer happen only once.
     */
    private boolean initialized;

}
