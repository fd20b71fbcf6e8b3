package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveMeetingPublishInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.CreateMeetLiveRequest;
import com.veldania.priritor.live.net.resp.CreateMeetLiveResp;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.ui.ToastUtils;

import app.live.ui.LiveApiClient;
import app.live.ui.LivePushPresenter;
import view.LivePushView;

/**
 * Goes live through LivePushPresenter: the live to come given (a forecast's), or a new one with
 * the title typed here, gets its push address, and the pusher sends the camera to it until the
 * host stops.
 */
public class PublishLiveActivity extends BaseActivity implements LivePushView, View.OnClickListener, HttpCallback {
    private LivePushPresenter presenter;
    private String foreshowId;
    private TextView stateView;
    private TextView wallTimeView;
    private EditText titleInput;
    private boolean pushing;

    public static void invoke(Context context, String avatar) {
        invoke(context, avatar, null, null);
    }

    public static void invoke(Context context, String avatar, String title, String foreshowId) {
        ScreenStarter.start(context, new Intent(context, PublishLiveActivity.class)
                .putExtra("extra_key_avatar", avatar).putExtra("extra_key_title", title)
                .putExtra("extra_key_live_fore_show_id", foreshowId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_live);
        ((TextView) findViewById(R.id.live_title_text)).setText(R.string.live_publish_title);
        stateView = (TextView) findViewById(R.id.tv_push_state);
        wallTimeView = (TextView) findViewById(R.id.tv_push_wall_time);
        titleInput = (EditText) findViewById(R.id.et_push_title);
        titleInput.setText(getIntent().getStringExtra("extra_key_title"));
        findViewById(R.id.btn_push_start).setOnClickListener(this);
        findViewById(R.id.btn_push_stop).setOnClickListener(this);
        findViewById(R.id.btn_push_camera).setOnClickListener(this);
        findViewById(R.id.btn_push_flash).setOnClickListener(this);
        presenter = new LivePushPresenter(this, (TXCloudVideoView) findViewById(R.id.push_video_view));
        presenter.setPushView(this);
        foreshowId = getIntent().getStringExtra("extra_key_live_fore_show_id");
        if (!TextUtils.isEmpty(foreshowId)) {
            requestPushUrl();
        }
    }

    private void requestPushUrl() {
        stateView.setText(R.string.live_push_connecting);
        presenter.requestPushUrl((int) AppInfoUtils.toLong(foreshowId));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_push_start) {
            startNewLive();
        } else if (id == R.id.btn_push_stop) {
            finishPush();
        } else if (id == R.id.btn_push_camera) {
            presenter.switchCamera();
        } else if (id == R.id.btn_push_flash) {
            presenter.toggleFlash();
        }
    }

    /** A live of its own: made to begin now, then pushed. */
    private void startNewLive() {
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(this, R.string.live_publish_meeting_no_title);
            return;
        }
        LiveMeetingPublishInfo info = new LiveMeetingPublishInfo();
        info.setTitle(title);
        info.setBeginTime(System.currentTimeMillis());
        info.setForeshowType(1);
        CreateMeetLiveRequest request = new CreateMeetLiveRequest(10052, this);
        request.setParams(MySelfInfo.getInstance().getId(), info);
        LiveApiClient.getInstance().sendRequest(this, request);
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        foreshowId = ((CreateMeetLiveResp) request.getResponse()).getForeshowId();
        requestPushUrl();
    }

    @Override
    public void onHttpError(HttpResponse request) {
        ToastUtils.show(this, R.string.network_error);
    }

    @Override
    public void getPushUrl(String liveId, String chatId, String rtmpUrl) {
        findViewById(R.id.ll_push_setup).setVisibility(View.GONE);
        presenter.startPublish(rtmpUrl);
    }

    @Override
    public void pushHasStart() {
        pushing = true;
        stateView.setText(R.string.live_push_on_air);
    }

    /** The push ended or failed: a live that went on air is over, and the screen closes. */
    @Override
    public void finishPush() {
        if (pushing) {
            pushing = false;
            presenter.reportForeshowStatus((int) AppInfoUtils.toLong(foreshowId), 3, "");
        }
        finish();
    }

    @Override
    public void updateWallTime(long seconds) {
        wallTimeView.setText(LivePushPresenter.formatDuration(seconds));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumePublish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pausePreview();
        if (pushing) {
            presenter.pausePublish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushing) {
            pushing = false;
            presenter.reportForeshowStatus((int) AppInfoUtils.toLong(foreshowId), 3, "");
        }
        presenter.release();
    }
}
