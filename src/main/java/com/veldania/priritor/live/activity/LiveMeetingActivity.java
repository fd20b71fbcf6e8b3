package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

/**
 * The room of a meeting live or its replay (foreshowId): the player, and under it the pay tabs,
 * the bottom bar and the chat.
 */
public class LiveMeetingActivity extends BaseActivity {
    public Handler mHandler = new Handler();

    public static void invoke(Context context, String foreshowId, String bigImage, String inviter) {
        invoke(context, foreshowId, bigImage, false, inviter, null);
    }

    /** passwordToken: the key a right meeting password got, for a password live. */
    public static void invoke(Context context, String foreshowId, String bigImage, boolean fromPush,
                              String inviter, String passwordToken) {
        Intent intent = new Intent(context, LiveMeetingActivity.class);
        intent.putExtra("extra_key_live_fore_show_id", foreshowId);
        intent.putExtra("extra_key_live_big_image", bigImage);
        intent.putExtra("extra_key_live_from_push", fromPush);
        intent.putExtra("extra_key_live_inviter", inviter);
        intent.putExtra("extra_key_live_password_token", passwordToken);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_meeting);
        ((TextView) findViewById(R.id.live_title_text)).setText(getIntent().getStringExtra("extra_key_live_fore_show_id"));
    }
}
