/*
 * Drives the anchor's live push. requestPushUrl asks the server for a push address, and the
 * response is passed to the view; startPublish then builds or reuses the pusher and starts camera
 * preview and push to that URL. The push listener reacts to pusher events: errors end the push, a
 * hardware-encoding failure triggers a software fallback, and push begin starts the
 * once-per-second wall clock and reports status. The clock ticks on a Timer thread and posts to a
 * Handler that updates the view. pausePublish, resumePublish and release follow the screen's
 * lifecycle, with release stopping the clock, the view and the push.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.audio.TXAudioPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.ForeshowStatusRequest;
import com.veldania.priritor.live.net.req.PushUrlRequest;
import com.veldania.priritor.live.net.resp.LivePushUrlResp;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.ui.ToastUtils;

import view.LivePushView;

import java.util.Timer;
import java.util.TimerTask;

public class LivePushPresenter implements HttpCallback {

    private static final String logTag = LivePushPresenter.class.getName();


    private Context context;
    private TXLivePusher pusher;
    private TXLivePushConfig pushConfig;
    private TXAudioPlayer audioPlayer;
    private TXCloudVideoView videoView;
    private LivePushView pushView;
    /**
     * Set only by pausePublish; resumePublish checks it, so the pusher is resumed only after an
     * explicit pause.
     */
    private boolean paused = false;
    private Timer timer;
    private WallTimeTask wallTimeTask;
    /**
     * Elapsed broadcast seconds, seeded by setWallTime and advanced by one on every timer tick.
     */
    private long wallTime = 0;
    /**
     * Stored by requestPushUrl and used for the status report sent when the push begins.
     */
    private int foreshowId;
    /**
     * The last flash state the pusher accepted; toggleFlash flips it only on success.
     */
    private boolean flashOn = false;


    public static void init() {
    }

    /**
     * 主播推流播放过程中的各种事件回调
     */
    private ITXLivePushListener pushListener = new ITXLivePushListener() {
        @Override
        public void onPushEvent(int event, Bundle bundle) {
            SxbLog.e(logTag, "event:" + event + "，budle:" + bundle.toString());
            // Any negative event ends the push through finishPush. Three codes get fixed messages;
            // any other code shows the SDK's EVT_DESCRIPTION and also pauses the preview view.
            if (event < 0) {
                if (event == -1307) {
                    ToastUtils.show(context, "网络断开");
                } else if (event == -1301) {
                    ToastUtils.show(context, "未获得摄像头权限");
                } else if (event == -1302) {
                    ToastUtils.show(context, "未获得麦克风权限");
                } else {
                    ToastUtils.show(context, bundle.getString("EVT_DESCRIPTION"));
                    videoView.onPause();
                }
                if (pushView != null)
                    pushView.finishPush();
            }

            // Hardware encoding failed, so the config switches to software encoding at 360x640 and
            // bitrate 700, then is reapplied so the pusher uses it.
            if (event == TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL) {
                pushConfig.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640);
                pushConfig.setVideoBitrate(700); //码率
                pushConfig.setHardwareAcceleration(false);//硬编码设置为不启动
                pusher.setConfig(pushConfig);
            }

            // startTimer does nothing if a timer already exists, so repeated begin events add no
            // extra timers; status 1 is reported for the stored foreshowId.
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                startTimer();
                reportForeshowStatus(foreshowId, 1, "");
                if (pushView != null)
                    pushView.pushHasStart();
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    };


    public LivePushPresenter(Context context, TXCloudVideoView mVideoView) {
        this.context = context;
        this.videoView = mVideoView;
    }


    /**
     * 设置主播时间
     */
    public void setWallTime(long wallTime) {
        this.wallTime = wallTime;
    }

    public void setPushView(LivePushView pushView) {
        this.pushView = pushView;
    }

    /**
     * 恢复直播
     */
    public void resumePublish() {
        //OnResume
        videoView.onResume();
        // videoView always resumes, but the pusher is resumed and preview restarted only if
        // pausePublish ran and a pusher exists.
        if (paused) {
            paused = false;
            if (pusher != null) {
                pusher.resumePusher();
                pusher.startCameraPreview(videoView);
            }
        }
    }

    public void pausePreview() {
        videoView.onPause();
    }

    /**
     * 暂停直播
     */
    public void pausePublish() {
        paused = true;
        if (pusher != null) {
            pusher.pausePusher();
        }
    }

    /**
     * 销毁资源
     */
    public void release() {
        // Stops the wall clock before tearing down the view and the push; nulling timer lets a
        // later startTimer create a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (wallTimeTask != null) {
            wallTimeTask.cancel();
            wallTimeTask = null;
        }
        videoView.onDestroy();
        stopPublish();
    }


    /**
     * 开始推流
     */
    public void startPublish(String mPushUrl) {
        SxbLog.e(logTag, "startPublish:" + mPushUrl);
        // The pusher and its config are built once. Later calls reuse them and only reattach the
        // listener and restart preview and push, so config changes made here need a fresh presenter.
        if (pusher == null) {
            pusher = new TXLivePusher(context);
            pushConfig = new TXLivePushConfig();
            pushConfig.setAutoAdjustBitrate(false);
            pushConfig.setFrontCamera(false);
            pushConfig.setVideoResolution(1);
            pushConfig.setVideoBitrate(500); //基础码率
            pushConfig.setHardwareAcceleration(true);

            pushConfig.setHomeOrientation(0);
            pusher.setRenderRotation(0);

            // The pause image is decoded once from a drawable as ARGB_8888 and stored on the
            // config before it is applied.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_gif,
                    options);
            pushConfig.setPauseImg(bitmap);
            pusher.setConfig(pushConfig);
        }
        pusher.setPushListener(pushListener);
        videoView.setVisibility(View.VISIBLE);
        // 若 setBeautyFilter 的返回值为 false，则表示当前机型暂不支持美颜功能。
        if (!pusher.setBeautyFilter(9, 3))
            ToastUtils.show(context, "当前机型的性能无法支持美颜功能");

        pusher.startCameraPreview(videoView);
        pusher.startPusher(mPushUrl);
    }

    /**
     * 停止推流
     */
    public void stopPublish() {
        if (pusher != null) {
            // The listener is detached before stopping, so no events, such as a negative one that
            // calls finishPush, arrive after a deliberate stop; the pusher object is kept for
            // startPublish to reuse.
            pusher.stopCameraPreview(false);
            pusher.setPushListener(null);
            pusher.stopPusher();
        }

        // The audio player is stopped and dropped here, so stopPublish leaves none behind.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Requires startPublish to have created the pusher; before that, pusher is null.
        pusher.switchCamera();
    }

    /**
     * 闪光灯打开/关闭
     */
    public boolean toggleFlash() {
        boolean result = false;
        // Asks for the opposite of the current state. flashOn flips only if the pusher accepts,
        // and the method returns the new state, or false after a failure.
        if (!pusher.turnOnFlashLight(!flashOn)) {
            ToastUtils.show(context, "打开闪光灯失败");
        } else {
            flashOn = !flashOn;
            result = flashOn;
        }

        return result;
    }


    /**
     * 启动直播时间
     */
    public void startTimer() {
        if (timer == null) {
            // Daemon timer first fires after one second, then every second; the null guard keeps
            // it to one timer until release clears it.
            timer = new Timer(true);
            wallTimeTask = new WallTimeTask();
            timer.schedule(wallTimeTask, 1000, 1000);
        }
    }

    /**
     * 格式化主播时间
     */
    public static String formatDuration(long mSecond) {

        // Minutes are total minutes, not wrapped at the hour, and only mm:ss is returned: 3725
        // gives mM = 62 and mS = 5, so "62:05".
        long mH = ((mSecond / 60) / 60);
        long mM = (mSecond / 60);
        long mS = (mSecond % 3600) % 60;
        String mHstr;

        if (mH >= 10)
            mHstr = mH + "";


        String mMstr = "";
        if (mM < 10)
            mMstr = "0" + mM;
        else
            mMstr = mM + "";
        String mSstr = "";
        if (mS < 10)
            mSstr = "0" + mS;
        else
            mSstr = mS + "";
        return mMstr + ":" + mSstr;
    }

    /**
     * 主播计时器更新Task
     */
    private final class WallTimeTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread; the view is not touched here but through a message posted
            // to the handler.
            wallTime += 1;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Built during construction, so it delivers on the looper of the thread that created the
     * presenter; message 1 pushes the current wallTime to the view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (pushView != null)
                        pushView.updateWallTime(wallTime);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 请求推流地址
     */
    public void requestPushUrl(int foreshowId) {
        this.foreshowId = foreshowId;
        // Type 10034 is the value onHttpResponse and onHttpError switch on to find this request's
        // result.
        PushUrlRequest req = new PushUrlRequest(10034, this);
        req.setParams(MySelfInfo.getInstance().getId(), String.valueOf(foreshowId));
        LiveApiClient.getInstance().sendRequest(context, req);
    }

    /**
     * 上报直播状态
     */
    public void reportForeshowStatus(int forShowId, int status, String message) {
        ForeshowStatusRequest req = new ForeshowStatusRequest(10035, this);
        req.setParams(MySelfInfo.getInstance().getId(), String.valueOf(forShowId), status, message);
        LiveApiClient.getInstance().sendRequest(context, req);
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        switch (request.getType()) {
            case 10034: // 推流地址
                // The view gets the live id, chat id and RTMP URL; responses of any other type,
                // such as the status report, are ignored.
                LivePushUrlResp livePushUrlResp = (LivePushUrlResp) request.getData();
                if (pushView != null)
                    pushView.getPushUrl(livePushUrlResp.getLiveId(), livePushUrlResp.getChatId(), livePushUrlResp.getRtmpUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpResponse request) {
        switch (request.getType()) {
            case 10034: // 推流地址
                // The extra detail is appended only when LiveApiClient allows toasts; the push
                // screen is finished either way.
                String msg = context.getString(R.string.network_error);
                if (LiveApiClient.isToastEnabled(context))
                    msg += "，获取推流地址失败！";
                ToastUtils.show(context, msg);
                if (pushView != null)
                    pushView.finishPush();
                break;
            default:
                break;
        }
    }

}
