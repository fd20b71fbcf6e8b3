package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.ForeshowRequest;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.ui.ToastUtils;

/**
 * The page of a live to come: its web page, the time left until it begins, and a button that
 * turns the user's start reminder on or off, or for its host starts the live.
 */
public class LiveWebActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    private String foreshowId;
    private String title;
    private boolean isHost;
    private boolean remind;
    private TextView actionButton;

    public static void invoke(Context context, String url, long beginTime, String title, boolean isHost,
                              String foreshowId, boolean remind) {
        Intent intent = new Intent(context, LiveWebActivity.class);
        intent.putExtra("extra_key_url", url);
        intent.putExtra("extra_key_begin_time", beginTime);
        intent.putExtra("extra_key_title", title);
        intent.putExtra("extra_key_is_host", isHost);
        intent.putExtra("extra_key_live_fore_show_id", foreshowId);
        intent.putExtra("extra_key_remind", remind);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_web);
        Intent intent = getIntent();
        foreshowId = intent.getStringExtra("extra_key_live_fore_show_id");
        title = intent.getStringExtra("extra_key_title");
        isHost = intent.getBooleanExtra("extra_key_is_host", false);
        remind = intent.getBooleanExtra("extra_key_remind", false);
        ((TextView) findViewById(R.id.live_title_text)).setText(title);
        WebView webView = (WebView) findViewById(R.id.live_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("extra_key_url"));
        CountdownView countdown = (CountdownView) findViewById(R.id.live_web_countdown);
        countdown.setRemainingTime(intent.getLongExtra("extra_key_begin_time", 0) - System.currentTimeMillis());
        countdown.reset();
        countdown.start();
        actionButton = (TextView) findViewById(R.id.live_web_action);
        actionButton.setOnClickListener(this);
        showAction();
    }

    private void showAction() {
        if (isHost) {
            actionButton.setText(R.string.live_web_start);
        } else {
            actionButton.setText(remind ? R.string.live_web_remind_cancel : R.string.live_web_remind);
        }
        actionButton.setSelected(remind);
    }

    @Override
    public void onClick(View v) {
        if (isHost) {
            LiveManager.getInstance().showForecastDialog(this, title, 1, foreshowId);
        } else if (remind) {
            ForeshowRequest.cancelRemind(this, 0, this, foreshowId);
        } else {
            ForeshowRequest.setRemind(this, 1, this, foreshowId);
        }
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        remind = request.getRequestId() == 1;
        ToastUtils.show(this, getString(remind ? R.string.live_web_remind_on : R.string.live_web_remind_off));
        showAction();
    }

    @Override
    public void onHttpError(HttpResponse request) {
        ToastUtils.show(this, getString(R.string.network_error));
    }
}
