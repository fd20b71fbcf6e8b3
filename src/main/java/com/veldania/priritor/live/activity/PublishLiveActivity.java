package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

/**
 * Goes live: the camera preview and the push of the host's live (a forecast's, when one is given).
 */
public class PublishLiveActivity extends BaseActivity {

    public static void invoke(Context context, String avatar) {
        invoke(context, avatar, null, null);
    }

    public static void invoke(Context context, String avatar, String title, String foreshowId) {
        Intent intent = new Intent(context, PublishLiveActivity.class);
        intent.putExtra("extra_key_avatar", avatar);
        intent.putExtra("extra_key_title", title);
        intent.putExtra("extra_key_live_fore_show_id", foreshowId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_live);
        ((TextView) findViewById(R.id.live_title_text)).setText(getIntent().getStringExtra("extra_key_title"));
    }
}
