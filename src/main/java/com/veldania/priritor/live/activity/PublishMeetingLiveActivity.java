package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveLimitInfo;
import com.veldania.priritor.live.model.LiveMeetingPublishInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.CreateMeetLiveRequest;
import com.veldania.priritor.live.net.resp.CreateMeetLiveResp;
import com.veldania.priritor.ui.ToastUtils;

import app.live.ui.LiveApiClient;

/**
 * Publishes a meeting live to come: its topic, description and viewing limit, each set on its
 * own screen, and a start an hour from now.
 */
public class PublishMeetingLiveActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    private static final int REQUEST_PROJECT = 1;
    private static final int REQUEST_DESC = 2;
    private static final int REQUEST_LIMIT = 3;

    private final LiveMeetingPublishInfo publishInfo = new LiveMeetingPublishInfo();
    private LiveLimitInfo limitInfo = new LiveLimitInfo();
    private TextView projectView;
    private TextView descView;
    private TextView limitView;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, PublishMeetingLiveActivity.class);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_meeting_live);
        ((TextView) findViewById(R.id.live_title_text)).setText(R.string.live_publish_meeting_title);
        projectView = (TextView) findViewById(R.id.tv_meeting_project);
        descView = (TextView) findViewById(R.id.tv_meeting_desc);
        limitView = (TextView) findViewById(R.id.tv_meeting_limit);
        projectView.setOnClickListener(this);
        descView.setOnClickListener(this);
        limitView.setOnClickListener(this);
        findViewById(R.id.btn_meeting_publish).setOnClickListener(this);
        publishInfo.setForeshowType(LiveMeetingPublishInfo.FORE_SHOW_TYPE_MEETING_LIVE);
        showLimit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_meeting_project) {
            LiveProjectSettingActivity.invoke(this, REQUEST_PROJECT, publishInfo.getTitle());
        } else if (id == R.id.tv_meeting_desc) {
            LiveContentDescActivity.invoke(this, REQUEST_DESC, publishInfo.getBrief());
        } else if (id == R.id.tv_meeting_limit) {
            LiveWatchLimitActivity.invoke(this, REQUEST_LIMIT, limitInfo);
        } else if (id == R.id.btn_meeting_publish) {
            publish();
        }
    }

    private void publish() {
        if (TextUtils.isEmpty(publishInfo.getTitle())) {
            ToastUtils.show(this, R.string.live_publish_meeting_no_title);
            return;
        }
        publishInfo.setBeginTime(System.currentTimeMillis() + 3600 * 1000L);
        publishInfo.setLimitType(limitInfo.getType());
        publishInfo.setTicketPrice(limitInfo.getPrice());
        publishInfo.setLivePassword(limitInfo.getPassword());
        if (limitInfo.getType() == 1) {
            publishInfo.setForeshowType(LiveMeetingPublishInfo.FORE_SHOW_TYPE_FEE_LIVE);
        }
        CreateMeetLiveRequest request = new CreateMeetLiveRequest(10051, this);
        request.setParams(MySelfInfo.getInstance().getId(), publishInfo);
        LiveApiClient.getInstance().sendRequest(this, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PROJECT) {
            publishInfo.setTitle(data.getStringExtra("extra_key_live_project"));
            projectView.setText(publishInfo.getTitle());
        } else if (requestCode == REQUEST_DESC) {
            publishInfo.setBrief(data.getStringExtra("extra_key_live_content_desc"));
            descView.setText(publishInfo.getBrief());
        } else if (requestCode == REQUEST_LIMIT) {
            limitInfo = (LiveLimitInfo) data.getSerializableExtra("extra_key_live_limit");
            showLimit();
        }
    }

    private void showLimit() {
        int[] names = {R.string.live_limit_free, R.string.live_limit_fee, R.string.live_limit_password};
        limitView.setText(names[limitInfo.getType()]);
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        CreateMeetLiveResp resp = (CreateMeetLiveResp) request.getResponse();
        ToastUtils.show(this, getString(R.string.live_publish_meeting_done, resp.getForeshowId()));
        finish();
    }

    @Override
    public void onHttpError(HttpResponse request) {
        ToastUtils.show(this, R.string.network_error);
    }
}
